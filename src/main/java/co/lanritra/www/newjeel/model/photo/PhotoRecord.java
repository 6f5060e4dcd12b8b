/*
 * Holds one photo entry read from JSON: id, name, album and date, all kept as strings. A new
 * record starts with every field null. fromJson then fills it in place and returns the same
 * object, so construction and parsing can be chained.
 */
package co.lanritra.www.newjeel.model.photo;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoRecord {
    private String photoId, photoName, photoAlbum, photoDate;

    /**
     * Reads the keys "id", "photo_name", "photo_album" and "date". getString throws JSONException
     * for any missing key, and fields set before that key keep their new values.
     */
    public PhotoRecord fromJson(JSONObject obj) throws JSONException {
        setPhotoId(obj.getString("id"));
        setPhotoName(obj.getString("photo_name"));
        setPhotoAlbum(obj.getString("photo_album"));
        setPhotoDate(obj.getString("date"));
        // Returns this, not a copy, so new PhotoRecord().fromJson(obj) yields the filled record.
        return this;
    }

    public PhotoRecord() {
        this.photoId = null;
        this.photoName = null;
        this.photoAlbum = null;
        this.photoDate = null;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPhotoAlbum() {
        return photoAlbum;
    }

    public void setPhotoAlbum(String photoAlbum) {
        this.photoAlbum = photoAlbum;
    }

    public String getPhotoDate() {
        return photoDate;
    }

    public void setPhotoDate(String photoDate) {
        this.photoDate = photoDate;
    }


    /**
     * Used for logging and debugging; null fields print as "null".
     */
    @Override
    public String toString() {
        return "PhotoRecord{" +
                "photoId='" + photoId + '\'' +
                ", photoName='" + photoName + '\'' +
                ", photoAlbum='" + photoAlbum + '\'' +
                ", photoDate='" + photoDate + '\'' +
                '}';
    }
}
