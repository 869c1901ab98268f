/*
 * Holds one skill entry parsed by Gson, with JSON keys mapped onto differently named fields
 * through @SerializedName.
 */
package kd.tsc.tsrbd.business.domain.rsm.entity;

import com.google.gson.annotations.SerializedName;

public class Skills {

    @SerializedName("skill_name")
    private String skillName;

    /**
     * The JSON key "TimeOfUse" fills useDuration, so renaming the field does not change the wire
     * format.
     */
    @SerializedName("TimeOfUse")
    private String useDuration;

    /**
     * Read from "skill_rate"; the value stays an unparsed string.
     */
    @SerializedName("skill_rate")
    private String mastery;

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public String getUseDuration() {
        return useDuration;
    }

    public void setUseDuration(String useDuration) {
        this.useDuration = useDuration;
    }

    public String getMastery() {
        return mastery;
    }

    public void setMastery(String mastery) {
        this.mastery = mastery;
    }
}
