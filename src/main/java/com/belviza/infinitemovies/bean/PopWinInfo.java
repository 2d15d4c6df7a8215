package com.belviza.infinitemovies.bean;

import java.io.Serializable;

public class PopWinInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private int frequency;
    private String message;
    private String negativeText;
    private String positiveText;

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }
}
