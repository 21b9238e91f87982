/*
 * One tag-length-value element kept as three strings. len is stored as given and is never checked
 * against content, so whoever sets them must keep them consistent.
 */
package my.com.elnefen.SSMobileWalletCore.qrcode.dto;

/**
 * One tag-length-value element of a QR payload.
 */
public class QRObject {

    private String id;
    private String len;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLen() {
        return len;
    }

    public void setLen(String len) {
        this.len = len;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
