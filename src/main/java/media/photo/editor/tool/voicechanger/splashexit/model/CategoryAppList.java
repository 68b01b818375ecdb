package media.photo.editor.tool.voicechanger.splashexit.model;

/**
 * One app of the catalogue: the name the grid shows and the package its store link opens.
 */
public class CategoryAppList {
    private String appName;
    private String appPackageName;

    public CategoryAppList(String appName, String appPackageName) {
        this.appName = appName;
        this.appPackageName = appPackageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }
}
