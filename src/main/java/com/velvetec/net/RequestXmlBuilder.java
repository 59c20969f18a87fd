/*
 * Builds the XML bodies a device sends to a location server and turns the server's flat XML
 * replies into a map, using the DOM API with a Transformer for output. buildConfigRequest makes a
 * standalone conf_req document, while appendLocationData fills a caller-owned Document under a
 * given parent: first the diagnostic <simulation> block from appendSimulation, then one element
 * per chosen location source, followed by wifi, gps and significant-location status elements. A
 * failure while building a tag goes through recordTagError, which either records the tag name and
 * lets the build go on or aborts it with GeorequestXMLOmittedException. The static error field
 * links parsing to building: parseServerResponse sets it and appendLocationAttributes writes it
 * into each location element.
 */
package com.velvetec.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;

import com.velvetec.client.ConfigSetting;
import com.velvetec.client.GeorequestXMLOmittedException;
import com.velvetec.core.LocationData;
import com.velvetec.core.ProviderData;
import com.velvetec.location.AccessPoint;
import com.velvetec.location.CellTower;
import com.velvetec.location.NmeaLocation;
import com.velvetec.location.SatelliteInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class RequestXmlBuilder {

    /**
     * Only parseServerResponse assigns this, setting it to 8 when a reply cannot be parsed, and
     * nothing here sets it back, so once set every later element built by appendLocationAttributes
     * carries err="8".
     */
    private static int error = 0;
    /**
     * Set from outside this class; appendSimulation reads it when writing <usb_connection> as "1"
     * or "0".
     */
    public static boolean usbConnected;

    /**
     * Tests the provider name by substring in a fixed order, so the first match wins: a name
     * containing "network" gets "NP" even if it also contains "gps". Only the fused label adds the
     * Play Services version, e.g. "GP (Version: 1234)"; a name matching none of the four tests
     * gets "U".
     */
    public static String providerLabel(LocationData locationData) {
        return locationData.getProvider().contains(LocationManager.NETWORK_PROVIDER) ? "NP" :
                locationData.getProvider().contains("fused") ? "GP (Version: " + DeviceInfo.getPlayServicesVersion() + ")" :
                        locationData.getProvider().contains(LocationManager.GPS_PROVIDER) ? "SP" :
                                locationData.getProvider().contains("ExternalLocationProvider") ? "EP" : "U";
    }

    /**
     * Serializes a conf_req root with akey, token, mac and api_level attributes and a <settings>
     * list. Parser and transformer exceptions are logged and not rethrown, and the returned text
     * is whatever the StringWriter holds when building ends.
     */
    @SuppressLint("NewApi")
    public static String buildConfigRequest(String akey, String token, String mac) {
        String documentOutput = "";
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        StringWriter stringWriter = null;
        try {
            DocumentBuilder documentBuilder = null;
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.newDocument();
            Element rootElement = document.createElement("conf_req");
            rootElement.setAttribute("akey", akey);
            rootElement.setAttribute("token", token);
            rootElement.setAttribute("mac", mac);
            // SDK_INT is written as a plain decimal string, e.g. "30".
            rootElement.setAttribute("api_level", Build.VERSION.SDK_INT + "");
            Element settings = document.createElement("settings");

            // Emits one <setting id> per ConfigSetting constant, in the enum's declaration order.
            for (ConfigSetting setting : ConfigSetting.values()) {
                Element settingElement = document.createElement("setting");
                settingElement.setAttribute("id", setting.getId());
                settings.appendChild(settingElement);
            }

            // Appended after the loop, so this extra setting, which unlike the others carries a
            // solution attribute, is always the last child of <settings>.
            Element systemConfigSetting = document.createElement("setting");
            systemConfigSetting.setAttribute("id", "system_error_codes");
            systemConfigSetting.setAttribute("solution", "android");
            settings.appendChild(systemConfigSetting);

            rootElement.appendChild(settings);
            document.appendChild(rootElement);
            // A Transformer with no stylesheet copies the DOM unchanged into the writer.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            stringWriter = new StringWriter();
            StreamResult streamResult = new StreamResult(stringWriter);
            DOMSource domSource = new DOMSource(document);
            transformer.transform(domSource, streamResult);

        } catch (ParserConfigurationException ex) {
            Logger2.logException(ex, "An exception occurred while creating a config request. Details: {0}", new Object[]{ex.getMessage()});
        } catch (TransformerConfigurationException ex) {
            Logger2.logException(ex, "An exception occurred while creating a config request. Details: {0}", new Object[]{ex.getMessage()});
        } catch (TransformerException ex) {
            Logger2.logException(ex, "An exception occurred while creating a config request. Details: {0}", new Object[]{ex.getMessage()});
        }

        // The writer exists only if building reached the point where it is created.
        if (stringWriter != null) {
            documentOutput = stringWriter.toString();
        }
        try {
            stringWriter.close();
        } catch (IOException ex) {
            Logger2.logException(ex, "An exception occured while creating a config request. Details: {0}", new Object[]{ex.getMessage()});
        }
        return documentOutput;
    }

    /**
     * Decides whether a failure in one tag is tolerated. If the tag is listed in the omitted-nodes
     * list, the exception is logged and the tag name is returned so callers can add it to their
     * error list and keep building. Otherwise it throws GeorequestXMLOmittedException wrapping the
     * cause, which ends the whole build. A null list means every failure throws.
     */
    private static String recordTagError(String tag, Exception ex, List<String> OczRequestOmittedNodes)
            throws GeorequestXMLOmittedException {
        if (OczRequestOmittedNodes != null && OczRequestOmittedNodes.contains(tag)) {
            Logger2.logException(ex, "An exception while building <{0}> tag. Details: {1}", new Object[]{tag, ex.getMessage()});
        } else {
            throw new GeorequestXMLOmittedException(ex, tag, "An exception while building <" + tag + "> tag. Details: " + ex.getMessage());
        }
        return tag;
    }

    public static String stripInvalidXmlChars(String text, String insteadOf) {
        if (text == null) {
            return null;
        }
        // Replaces every character outside the allowed XML character ranges
        return text.replaceAll("[^\\x09\\x0A\\x0D\\x20-\\uD7FF\\uE000-\\uFFFD\\u1000-\\u10FF]", insteadOf);
    }

    /**
     * Null or empty input gives "". Otherwise each section is followed by a comma and the final
     * comma is removed, so ["a", "b"] becomes "a,b".
     */
    public static String joinWithComma(List<String> sectionList) {
        StringBuilder sb = null;
        if (sectionList != null && !sectionList.isEmpty()) {
            sb = new StringBuilder();
            for (String section : sectionList) {
                sb.append(section);
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb == null ? "" : sb.toString();
    }

    /**
     * Flattens only the direct element children of the reply's root: an element's first child
     * value is stored under the element name, and each attribute under "element_attribute". For
     * example <r><status code="0">ok</status></r> gives {status=ok, status_code=0}. Nested
     * elements are not descended into, and a repeated element name overwrites the earlier entry.
     * If parsing fails, the shared error field becomes 8 and an empty map is returned.
     */
    public static HashMap<String, String> parseServerResponse(InputStream inputStream) {
        HashMap<String, String> nodes = new HashMap<>();

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder = null;
        Document document = null;
        try {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            // External entities in the response are never resolved
            documentBuilder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            document = documentBuilder.parse(inputStream);
        } catch (Exception ex) {
            // Assigned here only on failure; a later successful parse leaves the value as it is.
            error = 8;
            Logger2.logException(ex, "An exception occurred while getting a server response. Details: {0}", new Object[]{ex.getMessage()});
        }

        // Any exception leaves document null, so failure always ends here with the empty map.
        if (documentBuilder == null || document == null) {
            return nodes;
        }

        NodeList childNodeList = document.getDocumentElement().getChildNodes();

        if (childNodeList.getLength() > 0) {
            for (int i = 0; i < childNodeList.getLength(); ++i) {
                Node responseChild = childNodeList.item(i);
                if (responseChild instanceof Element) {
                    Element childElement = (Element) responseChild;
                    if (childElement.hasChildNodes()) {
                        // Only the first child node is read: if it is an element rather than text,
                        // the DOM gives null as its node value and null is stored.
                        nodes.put(childElement.getNodeName(), childElement.getFirstChild().getNodeValue());
                    }
                    if (childElement.hasAttributes()) {
                        NamedNodeMap childAttributeMap = childElement.getAttributes();

                        for (int j = 0; j < childAttributeMap.getLength(); ++j) {
                            // MessageFormat joins element and attribute names with an underscore,
                            // e.g. "status" and "code" give "status_code".
                            nodes.put(MessageFormat.format("{0}_{1}", childElement.getNodeName(), childAttributeMap.item(j).getNodeName()),
                                    (childAttributeMap.item(j)).getNodeValue());
                        }
                    }
                }
            }
        }
        return nodes;
    }

    /**
     * Returns the scan list as DeviceInfo supplies it; appendAccessPoints treats null as no scan
     * and writes wps="0".
     */
    public static List<AccessPoint> getAccessPoints() {

        return DeviceInfo.getWifiScanResults();
    }


    /**
     * A null value becomes an empty text node, so the element still appears, with no content.
     */
    public static Element createTextElement(Document document, String tagName, String tagValue) {
        Element element = document.createElement(tagName);
        element.appendChild(document.createTextNode(tagValue == null ? "" : tagValue));
        return element;
    }

    /**
     * Always appends an <extras> element to parent, empty when the location or its extras bundle
     * is null. Each bundle key is split on ':' into a tag name plus attributes pf1, pf2 and so on,
     * and the value becomes text through string concatenation, so null reads "null". For example
     * key "sat:used" with value 7 gives <sat pf1="used">7</sat>.
     */
    private static void appendLocationExtras(Document document, Location location, Element parent) {
        Element extras = document.createElement("extras");
        if (location == null) {
            parent.appendChild(extras);
            return;
        }
        BaseBundle locationExtras = location.getExtras();

        if (locationExtras != null) {
            final Set<String> setOfKeys = locationExtras.keySet();
            for (String key : setOfKeys) {
                Object nestedValue = locationExtras.get(key);
                try {
                    String[] parts = key.split(":");
                    Element item = document.createElement(parts[0]);
                    for (int i = 1; i < parts.length; ++i) {
                        item.setAttribute("pf" + i, parts[i]);
                    }
                    item.appendChild(document.createTextNode("" + nestedValue));
                    extras.appendChild(item);
                } catch (Exception ex) {
                    Logger2.warning("Can not get location extras data. Details: " + ex.getMessage());
                }
            }
        }
        parent.appendChild(extras);
    }

    /**
     * A null list appends nothing, and an empty list appends an empty <significant_locations>.
     * Each entry must hold at least ten ';'-separated fields in the order
     * provider;acc;alt;bearing;lat;lon;speed;date;elapsed;mock. A shorter entry throws
     * ArrayIndexOutOfBoundsException, which appendLocationData catches as a
     * "significant_locations" error.
     */
    private static void appendSignificantLocations(Document document, Element parent, List<String> significantLocations, int error) {
        if (significantLocations != null) {
            Element significantLocation = document.createElement("significant_locations");
            // The parameter hides the static error field; err is written only for a nonzero status
            // passed by the caller.
            if (error != 0) {
                significantLocation.setAttribute("err", error + "");
            }
            for (int i = 0; i < significantLocations.size(); i++) {
                Element item = document.createElement("location");
                String[] loc = significantLocations.get(i).split(";");
                item.setAttribute("provider", loc[0]);
                item.setAttribute("acc", loc[1]);
                item.setAttribute("alt", loc[2]);
                item.setAttribute("bearing", loc[3]);
                item.setAttribute("lat", loc[4]);
                item.setAttribute("lon", loc[5]);
                item.setAttribute("speed", loc[6]);
                item.setAttribute("date", loc[7]);
                item.setAttribute("elapsed", loc[8]);
                item.setAttribute("mock", loc[9]);

                significantLocation.appendChild(item);
            }
            parent.appendChild(significantLocation);
        }
    }


    /**
     * Builds <simulation> from device and sensor diagnostics, giving each child its own try block
     * so one failing child (if tolerated) leaves the others intact; tolerated failures add the tag
     * name to listOfErrorNodes. Children are added in a fixed order, and <simulation> is attached
     * to parent only after all of them. The method can also remove the ExternalLocationProvider
     * entry from the caller's providers map, which changes what appendLocationData sees next.
     */
    public static void appendSimulation(Document document, Element parent, List<String> listOfErrorNodes,
                                        List<String> OczRequestOmittedNodes, Map<String, Location> logCache,
                                        Map<String, ProviderData> providers, NmeaLocation cacheNmea, List<CellTower> cellTowers,
                                        Map<String, String> locationServices, Map<String, Map<String, Object>> cachedEvents,
                                        Map<Integer, SatelliteInfo> cachedSatellites, List<ProcNetReader.SocketConnection> tcpConnections,
                                        boolean isOlsdEnabled, int retryCounter,
                                        boolean checkSystemInfo, String sectionsToCheckForSystemInfo) throws GeorequestXMLOmittedException {
        Element simulation = null;
        try {
            // If even the root cannot be created, the failure is recorded and nothing is appended.
            simulation = document.createElement("simulation");
        } catch (Exception e) {
            listOfErrorNodes.add(recordTagError("simulation", e, OczRequestOmittedNodes));
            return;
        }
        try {
            try {
                Element locationServicesElement = document.createElement("location_services");
                // With a null map the element is still appended, empty; when the map is given,
                // missing keys turn into the text "null" through string concatenation.
                if (locationServices != null) {
                    locationServicesElement.setTextContent(locationServices.get("location_services") + "");
                    locationServicesElement.setAttribute("gp_version", locationServices.get("gp_version") + "");
                    locationServicesElement.setAttribute("network", locationServices.get("network") + "");
                    locationServicesElement.setAttribute("gps", locationServices.get("gps") + "");
                    // The mode attribute is the only one that is omitted, rather than written as
                    // "null", when its key is absent.
                    if (locationServices.containsKey("mode")) {
                        locationServicesElement.setAttribute("mode", locationServices.get("mode") + "");
                    }
                }
                simulation.appendChild(locationServicesElement);
            } catch (Exception ex) {
                listOfErrorNodes.add(recordTagError("location_services", ex, OczRequestOmittedNodes));
            }

            try {
                Element olsd = document.createElement("olsd");
                olsd.setTextContent(isOlsdEnabled ? "1" : "0");
                simulation.appendChild(olsd);
            } catch (Exception ex) {
                listOfErrorNodes.add(recordTagError("olsd", ex, OczRequestOmittedNodes));
            }

            try {
                Element retryCounter1 = document.createElement("retrycount");
                retryCounter1.setTextContent(String.valueOf(retryCounter));
                simulation.appendChild(retryCounter1);
            } catch (Exception ex) {
                listOfErrorNodes.add(recordTagError("retrycount", ex, OczRequestOmittedNodes));
            }

            try {
                Element usbConnectedElement = document.createElement("usb_connection");
                usbConnectedElement.setTextContent(usbConnected ? "1" : "0");
                simulation.appendChild(usbConnectedElement);
            } catch (Exception e) {
                listOfErrorNodes.add(recordTagError("usb_connection", e, OczRequestOmittedNodes));
            }

            try {
                Element adbConnected = document.createElement("adb");
                adbConnected.setTextContent(DeviceInfo.isAdbEnabled() ? "1" : "0");
                // The same port string is used for the tcp attribute and for the hasRemote check
                // against the supplied socket list.
                String tcpPort = DeviceInfo.getAdbTcpPort();
                adbConnected.setAttribute("tcp", tcpPort);
                adbConnected.setAttribute("hasRemote", DeviceInfo.hasShellConnectionOnPort(tcpConnections, tcpPort) ? "1" : "0");
                simulation.appendChild(adbConnected);
            } catch (Exception ex) {
                listOfErrorNodes.add(recordTagError("adb", ex, OczRequestOmittedNodes));
            }
            // Written only on request, with the caller's section string copied in unchanged as
            // text.
            if (checkSystemInfo) {
                try {
                    Element romInfoElement = document.createElement("rom_build_info");
                    romInfoElement.setTextContent(sectionsToCheckForSystemInfo);
                    simulation.appendChild(romInfoElement);
                } catch (Exception ex) {
                    listOfErrorNodes.add(recordTagError("rom_build_info", ex, OczRequestOmittedNodes));
                }
            }
            try {
                // appendSatellites iterates the map directly, so a null map throws here and is
                // recorded as a "satellites" error.
                appendSatellites(document, simulation, cachedSatellites);
            } catch (Exception ex) {
                listOfErrorNodes.add(recordTagError("satellites", ex, OczRequestOmittedNodes));
            }

            try {
                // Unlike most children, <pct> is left out entirely when there are no cell towers
                // instead of being written empty.
                if (cellTowers != null && cellTowers.size() > 0) {
                    Element pctElement = document.createElement("pct");
                    pctElement.setAttribute("count", String.valueOf(cellTowers.size()));

                    for (CellTower ct : cellTowers) {
                        Element cellTowerElement = document.createElement("ct");
                        cellTowerElement.setAttribute("cid", String.valueOf(ct.getCid()));
                        cellTowerElement.setAttribute("mcc", String.valueOf(ct.getMcc()));
                        cellTowerElement.setAttribute("mnc", String.valueOf(ct.getMnc()));
                        cellTowerElement.setAttribute("lac", String.valueOf(ct.getLac()));
                        cellTowerElement.setAttribute("ss", String.valueOf(ct.getSignalStrength()));
                        cellTowerElement.setAttribute("age", String.valueOf(ct.getAge()));
                        pctElement.appendChild(cellTowerElement);
                    }
                    simulation.appendChild(pctElement);
                }
            } catch (Exception ex) {
                listOfErrorNodes.add(recordTagError("pct", ex, OczRequestOmittedNodes));
            }


            try {
                Element wifiAdapter = document.createElement("wifiadapter");
                wifiAdapter.setAttribute("status", DeviceInfo.isWifiEnabled() ? "ON" : "OFF");
                String scanAlwaysAvailable = "";
                // scan stays "" when the API check fails or the WifiManager call throws; the inner
                // catch keeps that failure from dropping the whole <wifiadapter> element.
                if (ApiLevel.supportsMockDetection()) {
                    try {
                        WifiManager wifiManager = (WifiManager) AppContext.getSystemService(Context.WIFI_SERVICE);
                        scanAlwaysAvailable = wifiManager.isScanAlwaysAvailable() ? "ON" : "OFF";
                    } catch (Exception ex) {
                        Logger2.warning("Can not check wifi scanning permission. Details: " + ex.getMessage());
                    }
                }
                wifiAdapter.setAttribute("scan", scanAlwaysAvailable);
                simulation.appendChild(wifiAdapter);
            } catch (Exception ex) {
                listOfErrorNodes.add(recordTagError("wifiadapter", ex, OczRequestOmittedNodes));
            }

            try {
                Element cachedLocationElement = document.createElement("cached_location");
                // Each map key becomes a tag name, so a key that is not a legal XML name fails the
                // whole <cached_location> block; null locations are skipped without an element.
                if (logCache != null && logCache.size() > 0) {
                    for (Map.Entry<String, Location> entry : logCache.entrySet()) {
                        Location location = entry.getValue();
                        if (location == null) {
                            continue;
                        }
                        Element provider = document.createElement(entry.getKey());
                        provider.setAttribute("lat", String.valueOf(location.getLatitude()));
                        provider.setAttribute("lon", String.valueOf(location.getLongitude()));
                        provider.setAttribute("acc", String.valueOf(location.getAccuracy()));
                        provider.setAttribute("alt", String.valueOf(location.getAltitude()));
                        provider.setAttribute("speed", String.valueOf(location.getSpeed()));
                        provider.setAttribute("bearing", String.valueOf(location.getBearing()));
                        // elapsed is always present, empty when the API is missing, while mock
                        // below is left out entirely on devices where mock detection is not
                        // supported.
                        if (ApiLevel.hasElapsedRealtimeApi()) {
                            provider.setAttribute("elapsed", String.valueOf(location.getElapsedRealtimeNanos()));
                        } else {
                            provider.setAttribute("elapsed", "");
                        }
                        if (ApiLevel.supportsMockDetection()) {
                            provider.setAttribute("mock", location.isFromMockProvider() ? "1" : "0");
                        }
                        // An extras failure is recorded as "extras" but the provider element is
                        // still added without it.
                        try {
                            appendLocationExtras(document, location, provider);
                        } catch (Exception ex) {
                            listOfErrorNodes.add(recordTagError("extras", ex, OczRequestOmittedNodes));
                        }
                        cachedLocationElement.appendChild(provider);
                    }
                }
                simulation.appendChild(cachedLocationElement);
            } catch (Exception ex) {
                listOfErrorNodes.add(recordTagError("cached_location", ex, OczRequestOmittedNodes));
            }

            try {
                Element nmea = document.createElement("nmea");
                // A zero getHdop() is treated as no NMEA data, leaving <nmea> empty. With data but
                // no fix, only the fix="0" and utc attributes are written; utc is filled from
                // getHdop().
                if (cacheNmea != null && cacheNmea.getHdop() != 0) {
                    boolean isFixed = cacheNmea.isFixed();
                    if (isFixed) {
                        nmea.setAttribute("lat", String.valueOf(cacheNmea.getLatitude()));
                        nmea.setAttribute("lon", String.valueOf(cacheNmea.getLongitude()));
                        nmea.setAttribute("acc", String.valueOf(cacheNmea.getAccuracy()));
                        nmea.setAttribute("alt", String.valueOf(cacheNmea.getAltitude()));
                        nmea.setAttribute("speed", String.valueOf(cacheNmea.getSpeed()));
                        nmea.setAttribute("bearing", String.valueOf(cacheNmea.getBearing()));
                        if (ApiLevel.hasElapsedRealtimeApi()) {
                            nmea.setAttribute("elapsed", String.valueOf(cacheNmea.getElapsedRealtimeNanos()));
                        } else {
                            nmea.setAttribute("elapsed", "");
                        }
                    }
                    nmea.setAttribute("fix", isFixed ? "1" : "0");
                    nmea.setAttribute("utc", String.valueOf(cacheNmea.getHdop()));
                }
                simulation.appendChild(nmea);
            } catch (Exception ex) {
                listOfErrorNodes.add(recordTagError("nmea", ex, OczRequestOmittedNodes));
            }

            // Set when an ExternalLocationProvider current reading has a nonzero status code; it
            // causes that provider to be removed from the map once <simulation> is attached.
            boolean isOzDevicePayloadAdded = false;

            if (providers != null && providers.size() > 0) {
                Iterator<Map.Entry<String, ProviderData>> iterator = providers.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ProviderData> entry = iterator.next();
                    try {
                        Element providerElement = document.createElement(entry.getKey());
                        // ProviderData is used here as a ConcurrentSkipListSet of LocationData, so
                        // the data elements follow that set's ordering, and count is taken from
                        // size() before the set is walked.
                        ConcurrentSkipListSet<LocationData> dataSkipListSet = entry.getValue();

                        providerElement.setAttribute("count", String.valueOf(dataSkipListSet.size()));

                        Iterator<LocationData> dataIterator = dataSkipListSet.iterator();
                        while (dataIterator.hasNext()) {
                            LocationData locationData = dataIterator.next();
                            Element data = document.createElement("data");
                            data.setAttribute("ts", String.valueOf(locationData.getTimestamp()));
                            data.setAttribute("lat", String.valueOf(locationData.getLocation().getLatitude()));
                            data.setAttribute("lon", String.valueOf(locationData.getLocation().getLongitude()));
                            data.setAttribute("acc", String.valueOf(locationData.getLocation().getAccuracy()));
                            data.setAttribute("alt", String.valueOf(locationData.getLocation().getAltitude()));
                            data.setAttribute("speed", String.valueOf(locationData.getLocation().getSpeed()));
                            data.setAttribute("bearing", String.valueOf(locationData.getLocation().getBearing()));

                            if (ApiLevel.hasElapsedRealtimeApi()) {
                                data.setAttribute("elapsed", String.valueOf(locationData.getLocation().getElapsedRealtimeNanos()));
                            } else {
                                data.setAttribute("elapsed", "");
                            }

                            if (ApiLevel.supportsMockDetection()) {
                                data.setAttribute("mock", locationData.getLocation().isFromMockProvider() ? "1" : "0");
                            }
                            try {
                                appendLocationExtras(document, locationData.getLocation(), data);
                            } catch (Exception ex) {
                                listOfErrorNodes.add(recordTagError("extras", ex, OczRequestOmittedNodes));
                            }

                            // Only external-provider readings carry <request> and <response>
                            // children. The status test reads the provider's current reading, so
                            // it gives the same answer for every data element of that provider.
                            if (entry.getKey().equals("ExternalLocationProvider")) {
                                Element assetRequest = document.createElement("request");
                                assetRequest.setTextContent(locationData.getRequest());
                                Element assetResponse = document.createElement("response");
                                assetResponse.setTextContent(locationData.getResponse());

                                data.appendChild(assetRequest);
                                data.appendChild(assetResponse);

                                LocationData currentData = entry.getValue().getCurrent();
                                if (currentData.getStatusCode() != 0) {
                                    isOzDevicePayloadAdded = true;
                                }
                            }
                            providerElement.appendChild(data);
                        }
                        simulation.appendChild(providerElement);
                    } catch (Exception ex) {
                        // A failure drops the whole element for that provider and is recorded
                        // under its map key; other providers are still written.
                        listOfErrorNodes.add(recordTagError(entry.getKey(), ex, OczRequestOmittedNodes));
                    }
                }
            }

            try {
                Element events = document.createElement("events");
                // Each cached event becomes an <event> whose attributes are the event's map
                // entries. Values are cut at the first '@', so "Foo@1a2b" is written as "Foo". A
                // null cachedEvents map or a null value throws, which is recorded as an "events"
                // error.
                for (Map.Entry<String, Map<String, Object>> entry : cachedEvents.entrySet()) {
                    Element event = document.createElement("event");
                    Map<String, Object> attributes = entry.getValue();
                    for (Map.Entry<String, Object> attribute : attributes.entrySet()) {
                        String value = attribute.getValue().toString();
                        if (!TextUtils.isEmpty(value)) {
                            value = value.split("@")[0];
                        }
                        event.setAttribute(attribute.getKey(), value);
                    }
                    events.appendChild(event);
                }
                simulation.appendChild(events);
            } catch (Exception ex) {
                listOfErrorNodes.add(recordTagError("events", ex, OczRequestOmittedNodes));
            }
            // <simulation> is attached even when some of its children failed and were recorded.
            parent.appendChild(simulation);
            // Removal happens on the caller's map, so appendLocationData, which runs right after,
            // no longer sees the external provider.
            if (isOzDevicePayloadAdded) {
                providers.remove("ExternalLocationProvider");
            }
        } catch (GeorequestXMLOmittedException g) {
            // Rethrown unchanged so the outer catch below does not record it again as a
            // "simulation" error.
            throw g;
        } catch (Exception ex) {
            listOfErrorNodes.add(recordTagError("simulation", ex, OczRequestOmittedNodes));
        }

    }

    /**
     * Writes the simulation block, then location elements. With no providers it writes only wifi
     * and gps error status. Otherwise each provider with a valid current reading is mapped to an
     * element name: gps gives "gps", network or fused give "wifi" or "gsm" by accuracy, and any
     * other key gives "gsm". Only the first provider to map to each name, in the map's iteration
     * order, produces an element. A gsm fallback, wifi status, gps status and significant
     * locations follow.
     */
    public static void appendLocationData(Document document, Element parent, List<String> listOfErrorNodes, List<String> geoRequestOmittedNodes, Map<String, Location> logCache, Map<String, ProviderData> providers, NmeaLocation cachedNmea, Map<String, String> locationServices, Map<String, Map<String, Object>> cachedEvents, Map<Integer, SatelliteInfo> cachedSatellites, List<ProcNetReader.SocketConnection> tcpConnections, int retryCounter, boolean isOlsdEnabled, long significantLocationInterval, boolean isMainServer, boolean isAdapterScanningAutoOn, List<CellTower> cellTowers, boolean categoriesContainPayloadCategory, int statusForCaptured, boolean checkSystemInfo, String sectionsToCheckForSystemInfo, boolean requestSignificantLocations, List<String> significantLocations, int significantLocationStatus) throws GeorequestXMLOmittedException {

        appendSimulation(document, parent, listOfErrorNodes, geoRequestOmittedNodes, logCache, providers, cachedNmea, cellTowers, locationServices, cachedEvents, cachedSatellites, tcpConnections, isOlsdEnabled, retryCounter, checkSystemInfo, sectionsToCheckForSystemInfo);
        // Checked after appendSimulation, so a map whose only entry was ExternalLocationProvider,
        // removed there, also takes this branch.
        if (providers == null || providers.size() == 0) {
            try {
                appendWifiStatus(false, document, parent, isAdapterScanningAutoOn, isMainServer, false);
            } catch (Exception ex) {
                listOfErrorNodes.add(recordTagError("wifi", ex, geoRequestOmittedNodes));
            }
            try {
                appendGpsStatus(false, document, parent);
            } catch (Exception ex) {
                listOfErrorNodes.add(recordTagError("gps", ex, geoRequestOmittedNodes));
            }
        } else {
            // Only inAreaGsmBaseUsed gets its value from this declaration; the other two are
            // assigned on the next lines.
            boolean networkProviderIsPresent, fusedProviderIsPresent, inAreaGsmBaseUsed = false;

            networkProviderIsPresent = providers.containsKey(LocationManager.NETWORK_PROVIDER);
            fusedProviderIsPresent = providers.containsKey("fused");
            Set<String> usedProviders = new HashSet<>();
            boolean wpsUsed = false;

            for (String provider : providers.keySet()) {
                Logger2.info(String.format("Current location provider is [%s]", provider));
                ProviderData providerData = providers.get(provider);
                LocationData locationData = providerData.getCurrent();

                // An invalid reading produces no element and does not mark its name as used, so a
                // later provider may still fill that name.
                if (!locationData.isValid()) {
                    continue;
                }

                String usedProvider = "";


                if (provider.equals(LocationManager.GPS_PROVIDER)) {
                    usedProvider = "gps";
                } else if (provider.equals(LocationManager.NETWORK_PROVIDER) || provider.equals("fused")) {
                    // When significant locations are requested, fused is skipped and network is
                    // used. Otherwise network is skipped whenever fused is also present, e.g.
                    // {network, fused} leaves only fused to be considered.
                    if ((requestSignificantLocations ? provider.equals("fused") :
                            provider.equals(LocationManager.NETWORK_PROVIDER) && fusedProviderIsPresent)) {
                        continue;
                    }
                    // A missing location counts as accuracy 0, which always picks "wifi".
                    float accuracy = locationData.getLocation() != null ? locationData.getLocation().getAccuracy() : 0;

                    // && binds tighter than ||: "wifi" is chosen when accuracy <= retryCounter, or
                    // when an external provider is present and olsd is off. With retryCounter 30,
                    // accuracy 25 gives wifi; accuracy 50 gives gsm unless the external case
                    // applies.
                    if (accuracy <= retryCounter || providers.containsKey("ExternalLocationProvider") && !isOlsdEnabled) {
                        usedProvider = "wifi";
                    } else {
                        usedProvider = "gsm";
                        inAreaGsmBaseUsed = true;
                    }

                } else {
                    usedProvider = "gsm";
                    inAreaGsmBaseUsed = true;
                }
                // A HashSet of emitted names keeps a second provider that maps to the same name
                // from adding a duplicate element.
                if (!usedProviders.contains(usedProvider)) {
                    try {
                        Element geoRequestDataElement = document.createElement(usedProvider);
                        appendLocationAttributes(geoRequestDataElement, locationData, providerLabel(locationData), cachedEvents);

                        boolean isWifi = usedProvider.equals("wifi");
                        if (isWifi) {
                            wpsUsed = true;
                            // Only for the main server does the wifi element get the ts attribute,
                            // set from significantLocationInterval, and a list of scanned access
                            // points.
                            if (isMainServer) {
                                geoRequestDataElement.setAttribute("ts", String.valueOf(significantLocationInterval));
                                appendAccessPoints(document, geoRequestDataElement, isAdapterScanningAutoOn);
                            }
                        }

                        parent.appendChild(geoRequestDataElement);

                        // Marked used only after a successful append, so if a tolerated failure
                        // drops the element, a later provider with the same name can still try.
                        usedProviders.add(usedProvider);
                    } catch (Exception e) {
                        listOfErrorNodes.add(recordTagError(usedProvider, e, geoRequestOmittedNodes));
                    }
                }
            }

            // With olsd on and no gsm element chosen, adds <gsm> with err 203 if the device's
            // network provider is enabled, otherwise 204. inAreaGsmBaseUsed is set when gsm is
            // chosen even if its element failed, which also suppresses this fallback.
            if (!inAreaGsmBaseUsed && !usedProviders.contains("gsm") && isOlsdEnabled) {
                try {
                    Element gsmError = document.createElement("gsm");
                    LocationManager locationManager = (LocationManager) AppContext.getSystemService(Context.LOCATION_SERVICE);
                    boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    gsmError.setAttribute("err", isNetworkEnabled ? "203" : "204");
                    parent.appendChild(gsmError);
                    usedProviders.add("gsm");
                } catch (Exception ex) {
                    listOfErrorNodes.add(recordTagError("gsm", ex, geoRequestOmittedNodes));
                }
            }

            try {
                // wpsUsed is set before the wifi element is appended, so after a failed append it
                // can be true while isWifiPresent is false.
                boolean isWifiPresent = usedProviders.contains("wifi");
                // When the relevant network-type provider is in the map but no wifi element was
                // built, the status is written with no err attribute; when it is absent, err is
                // worked out from device state. If a wifi element exists, appendWifiStatus writes
                // nothing.
                if (requestSignificantLocations) {
                    if (providers.containsKey(LocationManager.NETWORK_PROVIDER)) {
                        if (!wpsUsed) {
                            appendWifiStatus(isWifiPresent, document, parent, isAdapterScanningAutoOn, isMainServer, true);
                        }
                    } else {
                        appendWifiStatus(isWifiPresent, document, parent, isAdapterScanningAutoOn, isMainServer, false);
                    }
                } else {
                    if (providers.containsKey(LocationManager.NETWORK_PROVIDER) || providers.containsKey("fused")) {
                        if (!wpsUsed) {
                            appendWifiStatus(isWifiPresent, document, parent, isAdapterScanningAutoOn, isMainServer, true);
                        }
                    } else {
                        appendWifiStatus(isWifiPresent, document, parent, isAdapterScanningAutoOn, isMainServer, false);
                    }
                }

            } catch (Exception ex) {
                listOfErrorNodes.add(recordTagError("wifi", ex, geoRequestOmittedNodes));
            }

            try {
                // "gps" enters usedProviders only from the gps key, so when that key is absent
                // this passes false and a gps error element is appended. When the key is present
                // but its reading is invalid, no gps element is written at all.
                if (!providers.containsKey(LocationManager.GPS_PROVIDER)) {
                    appendGpsStatus(usedProviders.contains("gps"), document, parent);
                }
            } catch (Exception ex) {
                listOfErrorNodes.add(recordTagError("gps", ex, geoRequestOmittedNodes));
            }

            try {
                // Significant locations are written only in this branch, never when the providers
                // map is null or empty.
                appendSignificantLocations(document, parent, significantLocations, significantLocationStatus);
            } catch (Exception ex) {
                listOfErrorNodes.add(recordTagError("significant_locations", ex, geoRequestOmittedNodes));
            }

        }
    }

    /**
     * Writes one <satellite> per map entry plus a used_in_fix_count total, e.g. three satellites
     * with two used in the fix give used_in_fix_count="2". A null map throws from entrySet and is
     * recorded by the caller as a "satellites" error.
     */
    private static void appendSatellites(Document document, Element simulation, Map<Integer, SatelliteInfo> satellites) {

        Element satellitsElement = document.createElement("satellites");
        int usedSatCount = 0;

        for (Map.Entry<Integer, SatelliteInfo> entry : satellites.entrySet()) {
            SatelliteInfo satteliteInfo = entry.getValue();
            Element satellite = document.createElement("satellite");

            satellite.setAttribute("prn", "" + satteliteInfo.getPrn());
            satellite.setAttribute("snr", "" + satteliteInfo.getSnr());
            satellite.setAttribute("svid", "" + satteliteInfo.getSvid());
            satellite.setAttribute("cn", "" + satteliteInfo.getCn0());
            satellite.setAttribute("constellation", satteliteInfo.getConstellationName());
            satellite.setAttribute("azimuth", "" + satteliteInfo.getAzimuth());
            satellite.setAttribute("elevation", "" + satteliteInfo.getElevation());
            satellite.setAttribute("almanac", satteliteInfo.hasAlmanac() ? "1" : "0");
            satellite.setAttribute("ephemeris", satteliteInfo.hasEphemeris() ? "1" : "0");
            if (satteliteInfo.isUsedInFix()) {
                usedSatCount++;
                satellite.setAttribute("used_in_fix", "1");
            } else {
                satellite.setAttribute("used_in_fix", "0");
            }
            satellitsElement.appendChild(satellite);
        }
        satellitsElement.setAttribute("used_in_fix_count", "" + usedSatCount);
        simulation.appendChild(satellitsElement);
    }

    /**
     * wps holds the scan size, or 0 for a null scan. <access_points> is added only for a non-null
     * list, so an empty scan gives wps="0" with an empty list. SSIDs pass through
     * stripInvalidXmlChars with "?" so characters not allowed in XML cannot reach the attribute.
     */
    private static void appendAccessPoints(Document document, Element wifiElement, boolean isAdapterScanningAutoOn) {
        List<AccessPoint> aps = getAccessPoints();
        wifiElement.setAttribute("wps", String.valueOf(aps != null ? aps.size() : 0));
        if (aps != null) {
            Element wifiElementList = document.createElement("access_points");
            wifiElementList.setAttribute("adapter_auto_on", isAdapterScanningAutoOn ? "1" : "0");
            for (AccessPoint wifiAccessPoint : aps) {
                Element wifi = document.createElement("ap");
                wifi.setAttribute("macAddress", wifiAccessPoint.getMacAddress());
                wifi.setAttribute("signalStrength", String.valueOf(wifiAccessPoint.getSignalStrength()));
                wifi.setAttribute("age", String.valueOf(wifiAccessPoint.getAge()));
                wifi.setAttribute("frequency", String.valueOf(wifiAccessPoint.getFrequency()));
                wifi.setAttribute("ssid", stripInvalidXmlChars(wifiAccessPoint.getSsid(), "?"));
                wifiElementList.appendChild(wifi);
            }
            wifiElement.appendChild(wifiElementList);
        }
    }

    /**
     * Reads the location without a null check, so a reading without a location throws here. err
     * carries the shared static error value, 0 unless a reply has failed to parse.
     */
    public static void appendLocationAttributes(Element geoRequestDataElement, LocationData locationData, String providerLabel, Map<String, Map<String, Object>> cachedEvents) {
        geoRequestDataElement.setAttribute("lat", String.valueOf(locationData.getLocation().getLatitude()));
        geoRequestDataElement.setAttribute("lon", String.valueOf(locationData.getLocation().getLongitude()));
        geoRequestDataElement.setAttribute("acc", String.valueOf(locationData.getLocation().getAccuracy()));
        geoRequestDataElement.setAttribute("alt", String.valueOf(locationData.getLocation().getAltitude()));
        geoRequestDataElement.setAttribute("id", providerLabel);
        geoRequestDataElement.setAttribute("err", String.valueOf(error));
        // Milliseconds between this reading and the geolocation start event
        if (ApiLevel.hasElapsedRealtimeApi()) {
            long geoLocationStart = DeviceInfo.getElapsedTime(cachedEvents, "geolocation.start");
            // Nanoseconds are cut to milliseconds by integer division before the start time is
            // subtracted: 5,000,000,000 ns gives 5000 ms, and a start of 4200 gives "800".
            geoRequestDataElement.setAttribute("elapsed_since_geolocation_start", "" + ((locationData.getLocation().getElapsedRealtimeNanos() / 1000000) - geoLocationStart));
        }
    }


    /**
     * Does nothing when a gps element already exists. Otherwise it appends an empty <gps> whose
     * err is 204 when the system GPS provider is disabled and 203 when it is enabled; the local
     * error hides the static field.
     */
    private static void appendGpsStatus(boolean isGpsPresent, Document document, Element geoRequestElement) {

        Element statusGpsElement;
        if (!isGpsPresent) {
            //The gps error status
            LocationManager locationManager = (LocationManager) AppContext.getSystemService(Context.LOCATION_SERVICE);
            String error = "";

            statusGpsElement = createTextElement(document, "gps", "");
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                error = "204";
            } else {
                error = "203";
            }
            statusGpsElement.setAttribute("err", error);
            geoRequestElement.appendChild(statusGpsElement);
        }

    }

    /**
     * Does nothing when a wifi element already exists. Otherwise it appends an empty <wifi>, with
     * err 203 when the wifi radio is on and the network provider is enabled, else 204, only when
     * isWifiError is false. Access points are attached when the fifth flag is true, for which
     * appendLocationData passes isMainServer.
     */
    private static void appendWifiStatus(boolean isWifiPresent, Document document, Element geoRequestElement,
                                         boolean isAdpterScanningAutoOn, boolean categoriesContainPayloadCategory, boolean isWifiError) {
        if (!isWifiPresent) {
            String error = "";
            Element statusWifiElement = createTextElement(document, "wifi", "");

            if (!isWifiError) {
                LocationManager locationManager = (LocationManager) AppContext.getSystemService(Context.LOCATION_SERVICE);
                AppContext.ensureInitialized();
                boolean isWifiOn = ((WifiManager) AppContext.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
                error = isWifiOn && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? "203" : "204";
                statusWifiElement.setAttribute("err", error);
            }

            if (categoriesContainPayloadCategory) {
                appendAccessPoints(document, statusWifiElement, isAdpterScanningAutoOn);
            }

            geoRequestElement.appendChild(statusWifiElement);
        }
    }
}
