package com.dalrevex.clearmaster.bean;

import java.util.List;

/**
 * The guide section of the config: when the guides repeat, which one is drawn and how they show.
 */
public class GuideConfigBean {
    /** Shown again one day after the last guide (or when none ran). */
    public static final int REPEAT_TYPE_ONE_DAY = 1;
    /** Shown again two to four days after the last guide. */
    public static final int REPEAT_TYPE_TWO_DAY = 2;
    /** Shown again five or more days after the last guide. */
    public static final int REPEAT_TYPE_FIVE_DAY = 3;

    private boolean brandDisplay;
    private boolean buttonCountdownExecute;
    private boolean buttonDynamic;
    private int dynamicWay;
    private int virusRandomMinValue;
    private int virusRandomMaxValue;
    private List<Integer> repeatDisplay;
    private int phoneAccelerateEffectiveRatio;
    private int virusCheckEffectiveRatio;

    public boolean isBrandDisplay() {
        return brandDisplay;
    }

    public boolean isButtonCountdownExecute() {
        return buttonCountdownExecute;
    }

    public boolean isButtonDynamic() {
        return buttonDynamic;
    }

    public int getDynamicWay() {
        return dynamicWay;
    }

    public int getVirusRandomMinValue() {
        return virusRandomMinValue;
    }

    public int getVirusRandomMaxValue() {
        return virusRandomMaxValue;
    }

    public List<Integer> getRepeatDisplay() {
        return repeatDisplay;
    }

    public int getPhoneAccelerateEffectiveRatio() {
        return phoneAccelerateEffectiveRatio;
    }

    public int getVirusCheckEffectiveRatio() {
        return virusCheckEffectiveRatio;
    }
}
