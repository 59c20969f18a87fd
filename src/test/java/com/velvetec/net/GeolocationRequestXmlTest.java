package com.velvetec.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;

import com.velvetec.core.LocationData;
import com.velvetec.core.ProviderData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/** Rule: the request XML sent to the engine carries each provider's fix and the request's events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeolocationRequestXmlTest {
    @Test
    public void requestCarriesEachProviderFixAndTheStartEvent() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        Map<String, Map<String, Object>> events = new HashMap<>();
        long start = DeviceInfo.putElapsedTime(events, "geolocation.start");
        Map<String, ProviderData> providers = new HashMap<>();
        Location gps = fix(providers, "gps", 43.65, 5f);
        gps.setElapsedRealtimeNanos((start + 800) * 1_000_000L);
        fix(providers, "network", 43.66, 50f);

        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = document.createElement("geo_req");
        document.appendChild(root);
        List<String> errors = new ArrayList<>();
        RequestXmlBuilder.appendLocationData(document, root, errors, new ArrayList<String>(), new HashMap<String, Location>(),
                providers, null, new HashMap<String, String>(), events, new HashMap<>(), new ArrayList<>(), 0, false, 0L,
                true, false, null, false, 0, false, "", false, new ArrayList<String>(), 0);
        StringWriter xml = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(xml));
        Element sent = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.toString().getBytes(StandardCharsets.UTF_8))).getDocumentElement();

        assertTrue(errors.toString(), errors.isEmpty());
        Element gpsElement = child(sent, "gps");
        assertEquals("43.65", gpsElement.getAttribute("lat"));
        assertEquals("SP", gpsElement.getAttribute("id"));
        assertEquals("800", gpsElement.getAttribute("elapsed_since_geolocation_start"));
        // A network fix less accurate than the retry counter (0 m) is sent as a cell-based fix.
        Element gsmElement = child(sent, "gsm");
        assertEquals("43.66", gsmElement.getAttribute("lat"));
        assertEquals("NP", gsmElement.getAttribute("id"));
        Element event = (Element) child(child(sent, "simulation"), "events").getFirstChild();
        assertEquals("geolocation.start", event.getAttribute("name"));
        assertEquals(String.valueOf(start), event.getAttribute("time"));
    }

    private static Location fix(Map<String, ProviderData> providers, String provider, double latitude, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(-79.38);
        location.setAccuracy(accuracy);
        ProviderData data = new ProviderData(provider);
        data.add(new LocationData(location, 0L));
        providers.put(provider, data);
        return location;
    }

    private static Element child(Element parent, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (name.equals(node.getNodeName())) {
                return (Element) node;
            }
        }
        throw new AssertionError("no <" + name + "> in <" + parent.getNodeName() + ">");
    }
}
