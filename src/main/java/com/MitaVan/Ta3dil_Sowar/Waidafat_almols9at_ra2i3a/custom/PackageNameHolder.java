package com.MitaVan.Ta3dil_Sowar.Waidafat_almols9at_ra2i3a.custom;

/**
 * Supplies the application id that the screens' package checks compare against.
 */
public class PackageNameHolder {
    public String getExpectedPackageName() {
        return new StringBuilder()
                .append("com.Ex")
                .append("ample_")
                .append("Studio.")
                .append("Ta3dil_")
                .append("Sowar.")
                .append("Waidafat_")
                .append("almols9at_")
                .append("ra2i3a")
                .toString();
    }
}
