/*
 * Empty marker interface; ServiceClient implements it without adding any members.
 */
package com.velvetec.network;

public interface ServiceListener {

}
