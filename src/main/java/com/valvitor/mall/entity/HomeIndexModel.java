/*
 * Groups styling and link settings for a page: three promotion blocks with the prefixes
 * limited_kill, team and reduct, plus a declaration block and an index_keywords string. Each
 * promotion block has a background color string and a logo string. The team and reduct blocks also
 * carry a link type, a link id and a link name, while limited_kill has no link fields. All values
 * are plain fields with direct getters and setters and no checks.
 */
package com.valvitor.mall.entity;

public class HomeIndexModel {

    private String limited_kill_bgcolor;
    private String team_activity_bgcolor;
    /**
     * Link types are ints that read 0 when never set, while the matching link ids are strings that
     * read null, so an unset block reads as type 0 with no id.
     */
    private int team_link_type;
    private String team_link_id;
    private String reduct_activity_bgcolor;
    private int reduct_link_type;
    private String reduct_link_id;
    /**
     * The link names are declared apart from the type and id fields they go with; only the team_
     * or reduct_ prefix ties each one to its block.
     */
    private String team_link_name;
    private String reduct_link_name;
    private String index_keywords;
    /**
     * The declaration block has a name and a background color but no logo or link fields.
     */
    private String declaration_bgcolor;
    private String declaration_name;
    /**
     * There is one logo field per promotion block, matched to the three bgcolor fields above by
     * prefix.
     */
    private String limited_kill_logo;
    private String team_activity_logo;
    private String reduct_activity_logo;

    public String getDeclaration_bgcolor() {
        return declaration_bgcolor;
    }

    public void setDeclaration_bgcolor(String declaration_bgcolor) {
        this.declaration_bgcolor = declaration_bgcolor;
    }

    public String getDeclaration_name() {
        return declaration_name;
    }

    public void setDeclaration_name(String declaration_name) {
        this.declaration_name = declaration_name;
    }

    public String getTeam_link_name() {
        return team_link_name;
    }

    public void setTeam_link_name(String team_link_name) {
        this.team_link_name = team_link_name;
    }

    public String getReduct_link_name() {
        return reduct_link_name;
    }

    public void setReduct_link_name(String reduct_link_name) {
        this.reduct_link_name = reduct_link_name;
    }

    public String getLimited_kill_bgcolor() {
        return limited_kill_bgcolor;
    }

    public void setLimited_kill_bgcolor(String limited_kill_bgcolor) {
        this.limited_kill_bgcolor = limited_kill_bgcolor;
    }

    public String getTeam_activity_bgcolor() {
        return team_activity_bgcolor;
    }

    public void setTeam_activity_bgcolor(String team_activity_bgcolor) {
        this.team_activity_bgcolor = team_activity_bgcolor;
    }

    public int getTeam_link_type() {
        return team_link_type;
    }

    public void setTeam_link_type(int team_link_type) {
        this.team_link_type = team_link_type;
    }

    public String getTeam_link_id() {
        return team_link_id;
    }

    public void setTeam_link_id(String team_link_id) {
        this.team_link_id = team_link_id;
    }

    public String getReduct_activity_bgcolor() {
        return reduct_activity_bgcolor;
    }

    public void setReduct_activity_bgcolor(String reduct_activity_bgcolor) {
        this.reduct_activity_bgcolor = reduct_activity_bgcolor;
    }

    public int getReduct_link_type() {
        return reduct_link_type;
    }

    public void setReduct_link_type(int reduct_link_type) {
        this.reduct_link_type = reduct_link_type;
    }

    public String getReduct_link_id() {
        return reduct_link_id;
    }

    public void setReduct_link_id(String reduct_link_id) {
        this.reduct_link_id = reduct_link_id;
    }

    public String getIndex_keywords() {
        return index_keywords;
    }

    public void setIndex_keywords(String index_keywords) {
        this.index_keywords = index_keywords;
    }

    public String getLimited_kill_logo() {
        return limited_kill_logo;
    }

    public void setLimited_kill_logo(String limited_kill_logo) {
        this.limited_kill_logo = limited_kill_logo;
    }

    public String getTeam_activity_logo() {
        return team_activity_logo;
    }

    public void setTeam_activity_logo(String team_activity_logo) {
        this.team_activity_logo = team_activity_logo;
    }

    public String getReduct_activity_logo() {
        return reduct_activity_logo;
    }

    public void setReduct_activity_logo(String reduct_activity_logo) {
        this.reduct_activity_logo = reduct_activity_logo;
    }
}
