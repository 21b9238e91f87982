package my.com.elnefen.SSMobileWalletCore.qrcode.dto;

/**
 * One sub-element (id and content) of a QR template.
 */
public class TemplateItem {

    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
