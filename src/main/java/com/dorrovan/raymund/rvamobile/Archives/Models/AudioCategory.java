package com.dorrovan.raymund.rvamobile.Archives.Models;

import java.io.Serializable;

/** Serializable, so a fragment's arguments can keep it. */
public class AudioCategory implements Serializable {
    public String name;
}
