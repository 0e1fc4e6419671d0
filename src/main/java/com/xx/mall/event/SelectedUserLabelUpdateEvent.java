/*
 * Carries the labels as one String rather than a list; the constructor sets it.
 */
package com.xx.mall.event;

public class SelectedUserLabelUpdateEvent {
    private String labels;

    public SelectedUserLabelUpdateEvent(String labels) {
        this.labels = labels;
    }

    public String getLabels() {
        return labels;
    }
}
