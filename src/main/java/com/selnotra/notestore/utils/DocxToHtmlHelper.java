package com.selnotra.notestore.utils;

import android.content.Context;
import android.util.Xml;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.ArrayDeque;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xmlpull.v1.XmlPullParser;

public class DocxToHtmlHelper {
    /**
     * Converts a .docx file into an HTML fragment of its text, basic formatting, tables and
     * embedded images. It returns "" if the file is missing, the zip cannot be read, or the
     * archive has no word/document.xml.
     */
    public static String extractDocxText(Context context, File docxFile) {
        if (!docxFile.exists()) return "";

        // Media are written into the cache directory under a name made from the document's path
        // and the entry's path, so files from different documents, or entries with the same
        // name, do not overwrite each other, and opening the same document again rewrites its own
        // files instead of adding new copies to the cache.
        File mediaDir = new File(context.getCacheDir(), "docx_media");
        if (!mediaDir.exists()) {
            mediaDir.mkdirs();
        }

        HashMap<String, String> relIdToMediaPath = new HashMap<>();
        HashMap<String, String> mediaPathToFileUrl = new HashMap<>();

        // Phase 1: unzip document.xml, read relationships and extract media
        File tempDocXmlFile = null;
        try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(docxFile)))) {
            ZipEntry entry;
            byte[] buffer = new byte[16384];

            while ((entry = zis.getNextEntry()) != null) {
                String entryName = entry.getName();

                if ("word/document.xml".equals(entryName)) {
                    // The body is copied to a temp file because a zip stream can only be read
                    // forward, and image relationships may appear after document.xml.
                    tempDocXmlFile = new File(context.getCacheDir(), "temp_doc_stream.xml");
                    try (FileOutputStream fos = new FileOutputStream(tempDocXmlFile)) {
                        int count;
                        while ((count = zis.read(buffer)) > 0) {
                            fos.write(buffer, 0, count);
                        }
                    }
                } else if ("word/_rels/document.xml.rels".equals(entryName)) {
                    readRelationships(zis, relIdToMediaPath);
                } else if (entryName.contains("media/") || entryName.startsWith("word/media/")) {
                    String fileName = entryName.substring(entryName.lastIndexOf("/") + 1);
                    File mediaFile = new File(mediaDir, Integer.toHexString(docxFile.getAbsolutePath().hashCode()) + "_" + entryName.replace('/', '_'));
                    try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
                        int count;
                        while ((count = zis.read(buffer)) > 0) {
                            fos.write(buffer, 0, count);
                        }
                    }
                    String fileUrl = "file://" + mediaFile.getAbsolutePath();
                    mediaPathToFileUrl.put(fileName, fileUrl);
                    // Each image is stored under three keys (the bare name, the full entry name,
                    // and the name without "word/") so that relationship targets written in any of
                    // these forms still resolve.
                    mediaPathToFileUrl.put(entryName, fileUrl);
                    mediaPathToFileUrl.put(entryName.replace("word/", ""), fileUrl);
                }
            }
        } catch (Exception e) {
            e.getMessage();
            return "";
        }

        if (tempDocXmlFile == null || !tempDocXmlFile.exists()) return "";

        HashMap<String, String> finalImageMap = new HashMap<>();
        // Turns relationship Ids into file URLs, trying the bare file name before the raw target.
        // Ids that point to no extracted media are dropped.
        for (Map.Entry<String, String> entry : relIdToMediaPath.entrySet()) {
            String target = entry.getValue();
            String fileNameOnly = target.substring(target.lastIndexOf("/") + 1);

            if (mediaPathToFileUrl.containsKey(fileNameOnly)) {
                finalImageMap.put(entry.getKey(), mediaPathToFileUrl.get(fileNameOnly));
            } else if (mediaPathToFileUrl.containsKey(target)) {
                finalImageMap.put(entry.getKey(), mediaPathToFileUrl.get(target));
            }
        }

        // Phase 2: stream-parse document.xml into HTML
        StringBuilder html = new StringBuilder(131072);

        try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(tempDocXmlFile))) {
            XmlPullParser xpp = Xml.newPullParser();
            // With namespaces off, names keep their prefix such as "w:p"; the loop below strips
            // everything up to the colon.
            xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            xpp.setInput(bis, "UTF-8");

            int eventType = xpp.getEventType();

            // Formatting Tracking Flags
            boolean inRun = false;
            boolean isBold = false;
            boolean isItalic = false;
            boolean isUnderline = false;
            boolean isStrike = false;
            boolean isSup = false;
            boolean isSub = false;
            // Formatting flags collect from run properties and are applied at the next text
            // element. They reset when that element closes, so a run with several text elements
            // formats only the first.
            boolean isList = false;
            // Depths of the paragraphs or tables whose alignment div is still open
            ArrayDeque<Integer> alignDivDepths = new ArrayDeque<>();

            String currentColor = null;
            String currentHighlight = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = xpp.getName();
                if (tagName != null && tagName.contains(":")) {
                    tagName = tagName.substring(tagName.indexOf(":") + 1);
                }

                switch (eventType) {
                    // --- ELEMENT OPEN ---
                    case XmlPullParser.START_TAG:
                        if ("tbl".equalsIgnoreCase(tagName)) {
                            html.append("<table class='doc-table'>");
                        } else if ("tr".equalsIgnoreCase(tagName)) {
                            html.append("<tr>");
                        } else if ("tc".equalsIgnoreCase(tagName)) {
                            html.append("<td>");
                        }
                        // Paragraphs
                        else if ("p".equalsIgnoreCase(tagName)) {
                            html.append("<p>");
                            // Resetting here means a numbering marker only affects the paragraph
                            // that contains it.
                            isList = false; // Reset list tracker for new paragraph
                        } else if ("jc".equalsIgnoreCase(tagName)) {
                            String align = xpp.getAttributeValue(null, "val");
                            if ("center".equalsIgnoreCase(align)) {
                                // This div is closed when the enclosing paragraph or table
                                // ends.
                                html.append("<div style='text-align:center;'>");
                                alignDivDepths.push(xpp.getDepth() - 2);
                            } else if ("right".equalsIgnoreCase(align)) {
                                html.append("<div style='text-align:right;'>");
                                alignDivDepths.push(xpp.getDepth() - 2);
                            }
                        } else if ("numPr".equalsIgnoreCase(tagName)) {
                            isList = true;
                        }
                        // Text Styles
                        else if ("b".equalsIgnoreCase(tagName)) {
                            isBold = true;
                        } else if ("i".equalsIgnoreCase(tagName)) {
                            isItalic = true;
                        } else if ("u".equalsIgnoreCase(tagName)) {
                            isUnderline = true;
                        } else if ("strike".equalsIgnoreCase(tagName)) {
                            isStrike = true;
                        } else if ("vertAlign".equalsIgnoreCase(tagName)) {
                            String val = xpp.getAttributeValue(null, "val");
                            if ("superscript".equalsIgnoreCase(val)) isSup = true;
                            else if ("subscript".equalsIgnoreCase(val)) isSub = true;
                        }
                        // Colors & Highlights
                        else if ("color".equalsIgnoreCase(tagName)) {
                            String val = xpp.getAttributeValue(null, "val");
                            // Skip the "auto" color
                            if (val != null && !val.equalsIgnoreCase("auto")) {
                                currentColor = "#" + val;
                            }
                        } else if ("highlight".equalsIgnoreCase(tagName)) {
                            String val = xpp.getAttributeValue(null, "val");
                            currentHighlight = val;
                        }
                        // Text & Breaks
                        else if ("t".equalsIgnoreCase(tagName)) {
                            inRun = true;

                            // Handle List Bullets
                            if (isList) {
                                // Only the first text element after a numbering marker gets a
                                // bullet.
                                html.append("&bull;&nbsp; ");
                                isList = false;
                            }

                            // Open Style Spans
                            boolean hasStyle = (currentColor != null || currentHighlight != null);
                            if (hasStyle) {
                                html.append("<span style='");
                                if (currentColor != null)
                                    html.append("color:").append(escapeAttribute(currentColor)).append(";");
                                if (currentHighlight != null)
                                    html.append("background-color:").append(escapeAttribute(currentHighlight)).append(";");
                                html.append("'>");
                            }

                            if (isBold) html.append("<b>");
                            if (isItalic) html.append("<i>");
                            if (isUnderline) html.append("<u>");
                            if (isStrike) html.append("<s>");
                            if (isSub) html.append("<sub>");
                            if (isSup) html.append("<sup>");
                        } else if ("tab".equalsIgnoreCase(tagName)) {
                            html.append("&emsp;");
                        } else if ("br".equalsIgnoreCase(tagName) || "cr".equalsIgnoreCase(tagName)) {
                            html.append("<br/>");
                        }
                        // Images
                        else if ("blip".equalsIgnoreCase(tagName) || "imagedata".equalsIgnoreCase(tagName)) {
                            for (int i = 0; i < xpp.getAttributeCount(); i++) {
                                String attrName = xpp.getAttributeName(i).toLowerCase();
                                // Matching on any attribute name that contains "id" covers both
                                // r:embed and r:id. Only the first matching attribute is tried.
                                if (attrName.contains("embed") || attrName.contains("id") || attrName.endsWith(":id")) {
                                    String rId = xpp.getAttributeValue(i);
                                    if (finalImageMap.containsKey(rId)) {
                                        html.append("<div class='img-container'><img src=\"")
                                                .append(escapeAttribute(finalImageMap.get(rId)))
                                                .append("\" /></div>");
                                    }
                                    break;
                                }
                            }
                        }
                        break;

                    // --- TEXT CONTENT ---
                    case XmlPullParser.TEXT:
                        // Text outside a text element, such as whitespace between tags, is
                        // ignored.
                        if (inRun) {
                            String text = xpp.getText();
                            if (text != null) {
                                for (int i = 0; i < text.length(); i++) {
                                    char c = text.charAt(i);
                                    if (c == '<') html.append("&lt;");
                                    else if (c == '>') html.append("&gt;");
                                    else if (c == '&') html.append("&amp;");
                                    else html.append(c);
                                }
                            }
                        }
                        break;

                    // --- ELEMENT CLOSE ---
                    case XmlPullParser.END_TAG:
                        while (!alignDivDepths.isEmpty() && alignDivDepths.peek() == xpp.getDepth()) {
                            html.append("</div>");
                            alignDivDepths.pop();
                        }
                        if ("t".equalsIgnoreCase(tagName)) {
                            if (isSup) html.append("</sup>");
                            if (isSub) html.append("</sub>");
                            if (isStrike) html.append("</s>");
                            if (isUnderline) html.append("</u>");
                            if (isItalic) html.append("</i>");
                            if (isBold) html.append("</b>");

                            // Close the span opened for color or highlight
                            if (currentColor != null || currentHighlight != null) {
                                html.append("</span>");
                            }

                            // Reset trackers for next run
                            inRun = false;
                            isBold = isItalic = isUnderline = isStrike = false;
                            isSub = isSup = false;
                            currentColor = null;
                            currentHighlight = null;
                        } else if ("p".equalsIgnoreCase(tagName)) {
                            html.append("</p>");
                        } else if ("tc".equalsIgnoreCase(tagName)) {
                            html.append("</td>");
                        } else if ("tr".equalsIgnoreCase(tagName)) {
                            html.append("</tr>");
                        } else if ("tbl".equalsIgnoreCase(tagName)) {
                            html.append("</table>");
                        }
                        break;
                }
                eventType = xpp.next();
            }
        } catch (Exception e) {
            e.getMessage();
        }

        String result = html.toString();
        // The temp copy is removed after parsing. Extracted media stay in the cache because the
        // img tags point to them.
        if (tempDocXmlFile.exists()) tempDocXmlFile.delete();

        return result;
    }

    // Escapes a value taken from the document before it goes into an HTML attribute
    private static String escapeAttribute(String value) {
        StringBuilder escaped = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '<') escaped.append("&lt;");
            else if (c == '>') escaped.append("&gt;");
            else if (c == '&') escaped.append("&amp;");
            else if (c == '"') escaped.append("&quot;");
            else if (c == '\'') escaped.append("&#39;");
            else escaped.append(c);
        }
        return escaped.toString();
    }

    public static void readRelationships(ZipInputStream zis, HashMap<String, String> map) {
        try {
            XmlPullParser relXpp = Xml.newPullParser();
            relXpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // The parser reads straight from the zip stream, so it consumes only the current
            // entry. Parse errors are ignored, and whatever was read before the error stays in the
            // map.
            relXpp.setInput(zis, "UTF-8");

            int eventType = relXpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && "Relationship".equalsIgnoreCase(relXpp.getName())) {
                    String id = relXpp.getAttributeValue(null, "Id");
                    String target = relXpp.getAttributeValue(null, "Target");
                    if (id != null && target != null) {
                        map.put(id, target);
                    }
                }
                eventType = relXpp.next();
            }
        } catch (Exception e) {
            // Silent catch
        }
    }
}
