package at.melvotec.michlbauer.model;

/**
 * The latest push received, held by MainActivity until the user has read it.
 */
public class PushMessage {
    private String title;
    private String body;

    public PushMessage(String title, String body) {
        this.title = title;
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "PushMessage{" +
                "title='" + title + '\'' +
                ", body='" + body + '\'' +
                '}';
    }
}
