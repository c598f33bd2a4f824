/*
 * Form-backing object for the home page; Lombok generates the accessors, and fields not sent in
 * the request keep these defaults.
 */
package at.letto.plugintester.controller.www.dto;

import lombok.Data;

@Data
public class WwwHomeDto {

    private String userAction=null;   // zuletzt ausgeführte Benutzeraktion

    private String plugin = null;
    private String config = "";
    private String plugintyp;
    private String configurationID = "CONFIG_ID";
    /**
     * Mode 3 makes the controller fetch the stored configuration; mode 2 is the default.
     */
    private int configurationMode = 2;
    private String pigParameter = "";
    private String inputParameter = "";

    private boolean viewConfig=true;
    private boolean viewPig=true;
    private boolean viewInfo=true;
    private boolean viewMaxima=true;
    private boolean viewAngabe=true;
    private boolean viewTemplates=true;
    private boolean viewInput=true;
    private boolean viewDatasets=true;
    private boolean viewHelp=true;

}
