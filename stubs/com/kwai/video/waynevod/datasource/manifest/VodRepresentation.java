// Stands in for the Kwai player's VodRepresentation (com.kwai.video.waynevod.datasource.manifest,
// not served by Maven): one representation (one quality) of an adaptation set; the code only counts
// them.
package com.kwai.video.waynevod.datasource.manifest;

public class VodRepresentation {
}
