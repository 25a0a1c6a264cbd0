/*
 * Describes a file from a direct link without fetching anything. process derives the name from the
 * link's last path segment and stores the link itself as the download address in the MyFile that
 * getFile returns. Names that already end in a listed media or document extension are kept as they
 * are; all others get ".mp4" appended.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.fbVideo;

import java.util.ArrayList;

public class GeneralFileBuilder extends FileBuilder {

    String url;
    private MyFile file = new MyFile();

    public GeneralFileBuilder(String url) {
        this.url = url;
    }

    @Override
    public MyFile getFile() {
        return file;
    }

    @Override
    public void process() {
       // The two steps are independent; each reads only url.
       this.setFileName();
        this.setFileUrl();
    }

    public void setFileName() {
        ArrayList<String> parts = new ArrayList<String>();
        // "?" is a regex metacharacter, so it must be escaped. Index 0 is the text before the
        // first "?", or the whole link when there is none.
        String[] segments = url.split("\\?")[0].split("/");
        for (String segment : segments) {
            parts.add(segment);
        }
        // The name is the text after the last "/", query string left out, so "clip.mp4?x=1" gives
        // "clip.mp4".
        String name = parts.get(parts.size() - 1);
        // The check is case-sensitive. "photo.png" is kept, "watch" becomes "watch.mp4", and
        // "CLIP.MP4" becomes "CLIP.MP4.mp4".
        if (name.endsWith(".jpg")
                || name.endsWith(".jpeg")
                || name.endsWith(".png")
                || name.endsWith(".gif")
                || name.endsWith(".ai")
                || name.endsWith(".eps")
                || name.endsWith(".pdf")
                || name.endsWith(".xps")
                || name.endsWith(".doc")
                || name.endsWith(".docx")
                || name.endsWith(".xls")
                || name.endsWith(".txt")
                || name.endsWith(".cdr")
                || name.endsWith(".xml")
                || name.endsWith(".htm")
                || name.endsWith(".html")
                || name.endsWith(".rtf")
                || name.endsWith(".ppt")
                || name.endsWith(".pptx")
                || name.endsWith(".tif")
                || name.endsWith(".bmp")
                || name.endsWith(".xls")
                || name.endsWith(".xlsx")
                || name.endsWith(".xlsm")
                || name.endsWith(".xlsb")
                || name.endsWith(".csv")
                || name.endsWith(".java")
                || name.endsWith(".3gp")
                || name.endsWith(".aac")
                || name.endsWith(".amr")
                || name.endsWith(".mp3")
                || name.endsWith(".wav")
                || name.endsWith(".wma")
                || name.endsWith(".webm")

                || name.endsWith(".m4p")
                || name.endsWith(".aa")
                || name.endsWith(".mkv")
                || name.endsWith(".mp4")
                || name.endsWith(".flv")
                || name.endsWith(".3g2")
                || name.endsWith(".3gpp")
                || name.endsWith(".asf")
                || name.endsWith(".dat")
                || name.endsWith(".divx")
                || name.endsWith(".dv")
                || name.endsWith(".f4v")
                || name.endsWith(".m4v")
                || name.endsWith(".mod")
                || name.endsWith(".mov")
                || name.endsWith(".mpe")

                || name.endsWith(".mpeg")
                || name.endsWith(".mpeg4")
                || name.endsWith(".vob")) {
            file.setName(name);
        } else {
            file.setName(name + ".mp4");
        }


    }

    public void setFileUrl() {
        // The link is stored unchanged, query string included.
        this.file.setUrl(this.url);
    }

}
