/*
 * JUnit tests that run the same parse the update runs, with both mappings feeding one
 * FeedItemState over inline XML, and then check the raw item maps; they also test DateParser
 * directly. They pin down how RSS, Atom, xml:base and media elements land under item keys, which
 * are the keys FeedUpdateTask.store reads.
 */
package com.mivorio.dev4168.app5552;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.feed.xml.path.XmlPathParser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedParsingTest {

    /**
     * Namespace declaration for the media prefix, spliced into the roots of feeds that use media
     * elements.
     */
    static final String MEDIA = "xmlns:media=\"http://search.yahoo.com/mrss/\"";

    /** The items of a feed parsed with the RSS and Atom mappings, as the update joins them. */
    static List<Map> parse(String xml, boolean thumbnails, boolean mediaGroup) throws Exception {
        // The mapper order and arguments copy FeedUpdateTask.doInBackground, so these tests cover
        // exactly what the update stores.
        ArrayList handlers = new ArrayList();
        FeedElementMapper mapper = new FeedElementMapper();
        mapper.addMappings(handlers, new RssItemMapper(true), thumbnails, mediaGroup);
        mapper.addMappings(handlers, new XmlBaseHandler(), thumbnails, mediaGroup);
        FeedItemState state = new FeedItemState();
        XmlPathParser.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), handlers, state);
        return state.items;
    }

    @Test
    public void rssItemsKeepEveryMappedFieldAndBothThumbnailPlaces() throws Exception {
        // With thumbnails on and mediaGroup off, item one has a direct media:thumbnail and
        // media:content, and item two has a thumbnail only inside media:group.
        List<Map> items = parse("<rss " + MEDIA + " xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel><title>Feed</title>"
                + "<item><title>  One</title><link>http://h/1</link><description>&lt;b&gt;Desc&lt;/b&gt;</description>"
                + "<pubDate>Sat, 07 Sep 2002 00:00:01 GMT</pubDate><content:encoded><![CDATA[<p>Body</p>]]></content:encoded>"
                + "<media:content url=\"http://h/1.mp4\"/><media:thumbnail url=\"http://h/1.jpg\"/></item>"
                + "<item><title>Two</title><link>http://h/2</link><media:group><media:thumbnail url=\"http://h/2.jpg\"/></media:group></item>"
                + "</channel></rss>", true, false);

        assertEquals(2, items.size());
        Map one = items.get(0);
        // The leading blanks in the title are gone after parsing.
        assertEquals("One", one.get("title"));
        assertEquals("http://h/1", one.get("link"));
        // The escaped markup comes back decoded, and the CDATA body of content:encoded is found
        // under encoded.
        assertEquals("<b>Desc</b>", one.get("description"));
        assertEquals("Sat, 07 Sep 2002 00:00:01 GMT", one.get("pubdate"));
        assertEquals("<p>Body</p>", one.get("encoded"));
        assertEquals("http://h/1.mp4", one.get("media_link"));
        assertEquals("http://h/1.jpg", one.get("thumb"));
        Map two = items.get(1);
        // A thumbnail nested in media:group is still found with mediaGroup off.
        assertEquals("http://h/2.jpg", two.get("thumb"));
        assertNull(two.get("description"));
        assertNull(two.get("media_link"));
    }

    @Test
    public void atomLinkIsPickedByRelAndTypeAndResolvedAgainstXmlBase() throws Exception {
        // The feed's xml:base is absolute, the second entry's is relative, and the third entry's
        // only link is an absolute self link.
        List<Map> items = parse("<feed xmlns=\"http://www.w3.org/2005/Atom\" xml:base=\"http://h/base/\">"
                + "<entry><title>A</title><link rel=\"alternate\" type=\"text/html\" href=\"a.html\"/>"
                + "<link rel=\"enclosure\" type=\"image/jpeg\" href=\"a.jpg\"/><summary>S</summary><content>C</content>"
                + "<updated>2024-01-02T03:04:05Z</updated></entry>"
                + "<entry xml:base=\"sub/\"><title>B</title><link href=\"b.html\"/>"
                + "<link rel=\"self\" type=\"application/atom+xml\" href=\"b.xml\"/></entry>"
                + "<entry><link rel=\"self\" href=\"http://other/c\"/></entry></feed>", true, false);

        assertEquals(3, items.size());
        Map a = items.get(0);
        assertEquals("A", a.get("title"));
        // a.html resolves against the feed base, and the enclosure link in the same entry is not
        // the one kept.
        assertEquals("http://h/base/a.html", a.get("link"));
        assertEquals("S", a.get("description"));
        assertEquals("C", a.get("content"));
        assertEquals("2024-01-02T03:04:05Z", a.get("updated"));
        // sub/ resolves onto the feed base first and b.html onto that, and the self link b.xml is
        // passed over in favour of the rel-less one.
        assertEquals("http://h/base/sub/b.html", items.get(1).get("link"));
        // An absolute link ignores the bases, and a self link is kept when it is the entry's only
        // link.
        assertEquals("http://other/c", items.get(2).get("link"));
    }

    @Test
    public void mediaGroupGivesThumbnailContentUploadedAndDescription() throws Exception {
        // With mediaGroup on and thumbnails off, the group's children supply thumb, media_link,
        // updated (from yt:uploaded) and description.
        List<Map> items = parse("<feed xmlns=\"http://www.w3.org/2005/Atom\" " + MEDIA + " xmlns:yt=\"http://gdata.youtube.com/schemas/2007\">"
                + "<entry><title>V</title><media:group><media:thumbnail url=\"http://h/v.jpg\"/>"
                + "<media:content url=\"http://h/v.swf\" yt:format=\"5\"/><yt:uploaded>2024-01-02T03:04:05.000Z</yt:uploaded>"
                + "<media:description>About V</media:description></media:group></entry></feed>", false, true);

        Map v = items.get(0);
        assertEquals("http://h/v.jpg", v.get("thumb"));
        assertEquals("http://h/v.swf", v.get("media_link"));
        assertEquals("2024-01-02T03:04:05.000Z", v.get("updated"));
        assertEquals("About V", v.get("description"));
    }

    @Test
    public void datesInRssAndAtomFormsAndUnreadableText() {
        // 00:00:01 GMT and 02:00:01 at +0200 are the same instant, so both lines give
        // 1031356801000.
        assertEquals(1031356801000L, DateParser.parse("Sat, 07 Sep 2002 00:00:01 GMT").getTime());
        assertEquals(1031356801000L, DateParser.parse("Sat, 07 Sep 2002 02:00:01 +0200").getTime());
        // The form without a weekday parses too, and here gives a value one second earlier.
        assertEquals(1031356800000L, DateParser.parse("7 Sep 2002 00:00:00 GMT").getTime());
        assertEquals(1704164645000L, DateParser.parse("2024-01-02T03:04:05Z").getTime());
        // 04:04:05.250 at +01:00 is 03:04:05.250 UTC, which is 250 ms after the value above.
        assertEquals(1704164645250L, DateParser.parse("2024-01-02T04:04:05.250+01:00").getTime());
        // Text that matches none of the five forms gives null rather than an exception.
        assertNull(DateParser.parse("yesterday"));
    }
}
