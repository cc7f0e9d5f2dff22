// Stands in for the Kwai player adapter's VideoInfo (com.kwai.video.ksmediaplayeradapter, not
// served by Maven): the info a play token resolves to. No caller reads a member of it.
package com.kwai.video.ksmediaplayeradapter.model;

public class VideoInfo {
}
