/*
 * Where an audio item comes from: live stream, archive or downloaded file.
 */
package com.dorrovan.raymund.rvamobile.AudioPlayer;

public enum AudioItemType {
    Livestream,
    Archive,
    Downloaded
}
