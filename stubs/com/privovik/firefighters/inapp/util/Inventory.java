// Stand-in for the Google Play in-app billing helper's inventory: nobody reads it, so it holds nothing.
package com.privovik.firefighters.inapp.util;

public class Inventory {
}
