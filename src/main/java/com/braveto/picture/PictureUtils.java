/*
 * Declares an empty package-private class with no members.
 */
package com.braveto.picture;

class PictureUtils {
}
