/*
 * Receives the schedule list each time LivestreamManager fetches it successfully.
 */
package com.dorrovan.raymund.rvamobile.Livestream.Models;

import java.util.ArrayList;

public interface LivestreamManagerDelegate {

    void didReceiveItems(ArrayList<ScheduleItem> livestreamItems);

}
