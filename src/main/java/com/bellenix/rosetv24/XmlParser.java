/*
 * Downloads a feed as text, parses it into a DOM with the platform's default factory and reads
 * single tag values from it. Callers chain download, parse and getTagValue in that order.
 */
package com.bellenix.rosetv24;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Fetches and reads the channel feed. Tag names keep their prefixes (yt:videoId), since the
 * parser is not namespace aware.
 */
public class XmlParser {
    public String download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop. The whole body is held in
            // memory before decoding.
            for (int n; (n = in.read(buffer)) > 0; )
                body.write(buffer, 0, n);
            // The bytes are always decoded as UTF-8, whatever charset the server declares.
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public Document parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The text of the first descendant of element with this tag name.
     */
    public String getTagValue(Element element, String tag) {
        // If the tag does not occur, item(0) gives null and this call throws NullPointerException;
        // an empty tag gives an empty string.
        return element.getElementsByTagName(tag).item(0).getTextContent();
    }
}
