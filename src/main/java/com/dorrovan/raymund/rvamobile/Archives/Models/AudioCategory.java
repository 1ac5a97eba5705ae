package com.dorrovan.raymund.rvamobile.Archives.Models;

public class AudioCategory {
    public String name;
}
