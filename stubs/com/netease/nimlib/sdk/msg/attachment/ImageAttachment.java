// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): image attachment (local file).
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment implements MsgAttachment, java.io.Serializable {
    private final String path, displayName;

    public ImageAttachment(String path, String displayName) { this.path = path; this.displayName = displayName; }

    public String getPath() { return path; }

    /**
     * This gives the original image path, whereas the SDK reports a separate thumbnail file.
     */
    public String getThumbPath() { return path; }

    public String getDisplayName() { return displayName; }

    public String toJson(boolean send) {
        try {
            return new org.json.JSONObject().put("path", path).put("name", displayName).toString();
        } catch (org.json.JSONException e) {
            return "{}";
        }
    }
}
