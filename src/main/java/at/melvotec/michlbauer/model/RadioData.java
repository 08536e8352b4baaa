/*
 * Holds one radio episode as parsed by Gson from JSON, with each field filled from the key named
 * in its @SerializedName. Apart from the numeric episode ID, all values stay strings exactly as
 * received. The setters do no checking, and toString lists every field for logging.
 */
package at.melvotec.michlbauer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RadioData {

    /**
     * A primitive int, so a missing or null "episodeId" leaves it at 0 rather than null; 0 cannot
     * be told apart from a real ID of 0.
     */
    @SerializedName("episodeId")
    @Expose
    private int episodeId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    /**
     * Both date and localeDate are stored as sent, with no parsing; the code never derives one
     * from the other.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("localeDate")
    @Expose
    private String localeDate;
    /**
     * The path, dir, manifest and abo values are stored as plain strings; nothing here joins,
     * validates or resolves them.
     */
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("dir")
    @Expose
    private String dir;
    @SerializedName("manifest")
    @Expose
    private String manifest;
    @SerializedName("abo")
    @Expose
    private String abo;

    public int getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLocaleDate() {
        return localeDate;
    }

    public void setLocaleDate(String localeDate) {
        this.localeDate = localeDate;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getManifest() {
        return manifest;
    }

    public void setManifest(String manifest) {
        this.manifest = manifest;
    }

    public String getAbo() {
        return abo;
    }

    public void setAbo(String abo) {
        this.abo = abo;
    }

    @Override
    public String toString() {
        // String fields print quoted and a null prints as 'null', for example title='null'.
        return "RadioData{" +
                "episodeId=" + episodeId +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", date='" + date + '\'' +
                ", localeDate='" + localeDate + '\'' +
                ", path='" + path + '\'' +
                ", dir='" + dir + '\'' +
                ", manifest='" + manifest + '\'' +
                ", abo='" + abo + '\'' +
                '}';
    }
}
