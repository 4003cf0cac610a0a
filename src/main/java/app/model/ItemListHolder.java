package app.model;

import com.google.gson.reflect.TypeToken;

import app.model2.AppEntry;

import java.util.ArrayList;

/** Represents content list. */
public final class ItemListHolder extends TypeToken<ArrayList<AppEntry>> {
}
