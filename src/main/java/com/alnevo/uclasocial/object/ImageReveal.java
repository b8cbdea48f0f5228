/*
 * Holds state for one image: an id and full link, an optional in-memory Bitmap, three sized link
 * variants, a display order, and flags for deletion, reveal, target and request state. It only
 * stores values that callers set and read. The sized-link setters turn missing values into an
 * empty string.
 */
package com.alnevo.uclasocial.object;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class ImageReveal {

    /**
     * Stays null unless setImage is called; no constructor assigns it.
     */
    private Bitmap image;

    private String id;

    private String imageLink;

    private boolean isDelete;

    private boolean isRevealed;

    private int order;

    private boolean isRevealedTarget;

    /**
     * The three sized links stay null until their setters run, because no constructor assigns
     * them; once a setter has run they are never null.
     */
    private String imageLink100;

    private String imageLink200;

    private String imageLink300;

    private boolean isRequested;

    /**
     * Starts id and imageLink as empty strings, whereas the single-argument constructor leaves id
     * null.
     */
    public ImageReveal() {
        id = "";
        imageLink = "";
        isRequested = false;
    }

    public ImageReveal(String id, String imageLink) {
        super();
        this.id = id;
        this.imageLink = imageLink;
        isRequested = false;
    }

    /**
     * Sets the target flag and order through their setters, which here only assign the fields.
     */
    public ImageReveal(String id, String imageLink, boolean isRevealedTarget, int order) {
        super();
        this.id = id;
        this.imageLink = imageLink;
        this.setRevealedTarget(isRevealedTarget);
        this.setOrder(order);
        isRequested = false;
    }

    /**
     * Leaves id null, so getId returns null until setId is called.
     */
    public ImageReveal(String imageLink) {
        super();
        this.imageLink = imageLink;
        isRequested = false;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the image link
     */
    public String getImageLink() {
        return imageLink;
    }

    /**
     * @param imageUrl the image link to set
     */
    public void setImageLink(String imageUrl) {
        this.imageLink = imageUrl;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public boolean isRevealed() {
        return isRevealed;
    }

    public void setRevealed(boolean isRevealed) {
        this.isRevealed = isRevealed;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isRevealedTarget() {
        return isRevealedTarget;
    }

    public void setRevealedTarget(boolean isRevealedTarget) {
        this.isRevealedTarget = isRevealedTarget;
    }

    /**
     * @return the imageLink100
     */
    public String getImageLink100() {
        return imageLink100;
    }

    /**
     * @param imageLink100 the imageLink100 to set
     */
    public void setImageLink100(String imageLink100) {
        // TextUtils.isEmpty covers both null and zero length, and the literal text "null" is also
        // mapped to "". So passing "null" stores "", while "a.jpg" is stored as given.
        if (TextUtils.isEmpty(imageLink100) || imageLink100.equals("null")) {
            this.imageLink100 = "";
        } else
            this.imageLink100 = imageLink100;
    }

    /**
     * @return the imageLink200
     */
    public String getImageLink200() {
        return imageLink200;
    }

    /**
     * @param imageLink200 the imageLink200 to set
     */
    public void setImageLink200(String imageLink200) {
        // Same normalization as setImageLink100.
        if (TextUtils.isEmpty(imageLink200) || imageLink200.equals("null")) {
            this.imageLink200 = "";
        } else
            this.imageLink200 = imageLink200;
    }

    /**
     * @return the imageLink300
     */
    public String getImageLink300() {
        return imageLink300;
    }

    /**
     * @param imageLink300 the imageLink300 to set
     */
    public void setImageLink300(String imageLink300) {
        // Same normalization as setImageLink100.
        if (TextUtils.isEmpty(imageLink300) || imageLink300.equals("null")) {
            this.imageLink300 = "";
        } else
            this.imageLink300 = imageLink300;
    }

    public boolean isRequested() {
        return isRequested;
    }

    public void setRequested(boolean isRequest) {
        this.isRequested = isRequest;
    }

}
