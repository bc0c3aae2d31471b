package ru.pelrorex.api.model;

/**
 * A tag that is much read now, shown on the home page.
 */
public class Trend {

    private long id;
    private String name;
    private String image;
    private String applink;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getApplink() {
        return applink;
    }
}
