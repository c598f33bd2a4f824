package at.letto.service.base;

import at.letto.globalinterfaces.ImageService;

import java.io.File;

import lombok.Getter;

/** Stand-in for the base library's image service: a folder on disk and the URL it is served under. */
public class BaseImageService implements ImageService {

    @Getter private final String urlPath;

    public BaseImageService(String path, String urlPath, boolean create) {
        this.urlPath = urlPath;
        if (create) new File(path).mkdirs();
    }
}
