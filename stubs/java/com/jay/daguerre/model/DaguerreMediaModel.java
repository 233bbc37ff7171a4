/* Stand-in for Daguerre's DaguerreMediaModel, which no registry here serves: one picked file, as
   its content Uri (in text form) and a file name. */
package com.jay.daguerre.model;

public class DaguerreMediaModel {

    private final String uriString;
    private final String name;

    public DaguerreMediaModel(String uriString, String name) {
        this.uriString = uriString;
        this.name = name;
    }

    /** The picked file's Uri, as Uri.toString() gives it. */
    public String getUriString() {
        return uriString;
    }

    /** A file name for it: the Uri's last path segment, with an extension from the mime type
     *  asked for when the segment has none (e.g. "1234.jpg"). */
    public String getName() {
        return name;
    }
}
