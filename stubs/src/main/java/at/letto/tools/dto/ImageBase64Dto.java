package at.letto.tools.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** Stand-in for the base library's base64 image. */
@Data @NoArgsConstructor @AllArgsConstructor
public class ImageBase64Dto {
    private String base64Image;
}
