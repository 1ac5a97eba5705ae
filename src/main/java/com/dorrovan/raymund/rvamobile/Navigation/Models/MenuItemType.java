/*
 * Identifies navigation destinations; menu items and the adapter's current selection are compared
 * by these values.
 */
package com.dorrovan.raymund.rvamobile.Navigation.Models;

public enum MenuItemType { LiveStream, Archives, RecentArchives, ArchivesCategories, Downloads, Languages, Social, AboutLanguage, AboutRVA }
