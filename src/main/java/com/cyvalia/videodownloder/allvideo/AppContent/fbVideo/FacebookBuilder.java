/*
 * Turns a video page link into a downloadable file description. The page address has "www" swapped
 * for "m", is passed to Downloader.download, and is then fetched and parsed with Jsoup. Each
 * anchor whose href starts with "/video_redirect" is searched for a percent-encoded https address,
 * which is cut at "&s" and URL-decoded. The name comes from the last path segment of the original
 * link plus ".mp4". Both the name and the decoded link are written into the MyFile that getFile
 * returns.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.fbVideo;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class FacebookBuilder extends FileBuilder {

    private String url;
    private MyFile file = new MyFile();

    public FacebookBuilder(String url) {
        this.url = url;
    }

    public String cleanUrl() {
        if (url.contains("www")) {
            return url.replace("www", "m");
        } else {
            return url;
        }
    }

    @Override
    public MyFile getFile() {
        return file;
    }

    /**
     * Returns the text after the last "/". String.split drops trailing empty pieces, so both
     * "a/b/123" and "a/b/123/" give "123".
     */
    public String getFileName() {
        ArrayList<String> parts = new ArrayList<>();
        String[] segments = url.split("/");
        for (String segment : segments) {
            parts.add(segment);
        }

        return parts.get(parts.size() - 1);
    }

    @Override
    public void process() {


        try {


            Elements elements = null;
            Downloader.download(this.cleanUrl());
            try {
                Document doc = Jsoup.connect(cleanUrl()).get();
                elements = doc.select("a");
            } catch (IOException e) {
                e.printStackTrace();
            }


            String dump = null;
            // The greedy ".*" spans from the first "https%" to the last "&s" in the href, and the
            // "&s" itself is part of the match. The address must have its "://" encoded for
            // "https%" to match at all.
            String beforeDump = "https%(.*)&s";
            String afterDump = "&s";


            Iterator<Element> itor = elements.iterator();

            String name = getFileName();
            // The name is set before the scan, so it is in place even when no anchor matches.
            this.file.setName(name + ".mp4");

            while (itor.hasNext()) {
                Element link = itor.next();
                String href = link.attr("href");
                Log.d("ELEMENT", href);
                if (href.startsWith("/video_redirect")) {


                    Pattern pattern = Pattern.compile(beforeDump);
                    Matcher matcher = pattern.matcher(href);
                    if (matcher.find()) {
                        dump = matcher.group();
                        try {

                            dump = URLDecoder.decode(dump.replace(afterDump, ""), "UTF-8");

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        System.out.println();
                    }


                }
                // This runs for every anchor, and dump is never reset. The file therefore ends up
                // with the last decoded match, or null if nothing matched.
                this.file.setUrl(dump);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
