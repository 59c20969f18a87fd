/*
 * Maps each authentication method to a numeric login-type code and an auth-type name, with lookups
 * that turn either string back into a method.
 */
package com.calbeza.orchestrator.auth;

import app.autherror.AuthError2;

public class AuthenticationConstants {

    public enum AuthMethods {

        Unknown("-1"),
        Standard("0"),
        Pin("1"),
        Touch("2"),
        /**
         * AutoLogin reports "KML" as its auth type, while every other method reports its enum
         * name.
         */
        AutoLogin("3"),
        Fingerprint("5");

        //Constants
        private final static String AutoLoginKML = "KML";

        //Variables
        private final String method;

        AuthMethods(String method){
            this.method = method;
        }

        public String getLoginType() {
            return method;
        }

        public String getAuthType() {
            return this == AutoLogin ? AutoLoginKML : toString();
        }

        /**
         * Scans values in declaration order, ignoring case, and stops at the first match. Input
         * that matches no code gives Unknown, for example "4". Null also gives Unknown, because
         * equalsIgnoreCase returns false for null.
         */
        public static AuthMethods getAuthMethodByLoginType(String authType){
            AuthMethods singAuthMethod = Unknown;

            for (AuthMethods authMethod: AuthMethods.values()) {
                if(authMethod.getLoginType().equalsIgnoreCase(authType)){
                    singAuthMethod = authMethod;
                    break;
                }
            }

            return singAuthMethod;
        }

        /**
         * Matches against getAuthType, so "kml" gives AutoLogin while "AutoLogin" gives Unknown.
         */
        public static AuthMethods getAuthMethodByAuthType(String authType){
            AuthMethods singAuthMethod = Unknown;

            for (AuthMethods authMethod: AuthMethods.values()) {
                if(authMethod.getAuthType().equalsIgnoreCase(authType)){
                    singAuthMethod = authMethod;
                    break;
                }
            }

            return singAuthMethod;
        }

        public AuthError2 getError() {
            return AuthError2.loginTypeNotAllowedError(this);
        }
    }
}
