package app.model;

import android.graphics.Path;

import java.io.Serializable;

public class PathShape implements Serializable {
    public int left;
    public int right;
    public int top;
    public int bottom;
    public String text;
    public Path path;
    public String label;
}
