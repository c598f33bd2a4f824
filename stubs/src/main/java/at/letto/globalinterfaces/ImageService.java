package at.letto.globalinterfaces;

/** Stand-in for the base library's image service type. */
public interface ImageService {
}
