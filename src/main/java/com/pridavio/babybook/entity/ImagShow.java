/*
 * Holds a list of image URLs plus an index and a single network path; only the list can be read
 * back here.
 */
package com.pridavio.babybook.entity;

import java.util.List;

/**
 * 一组网络图片及当前显示的那张(以 Gson JSON 在页面间传递)
 */
public class ImagShow {
    private List<String> paths;
    private int position;
    private String net_path;

    public List<String> getPaths() {
        return paths;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setNet_path(String net_path) {
        this.net_path = net_path;
    }
}
