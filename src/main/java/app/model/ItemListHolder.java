package app.model;

import a.e.d.d0.a_2;

import app.model2.AppEntry;

import java.util.ArrayList;

/** Represents content list. */
public final class ItemListHolder extends a_2<ArrayList<AppEntry>> {
}
