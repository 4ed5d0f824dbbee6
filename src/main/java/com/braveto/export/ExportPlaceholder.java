/*
 * Declares an empty package-private class with no members.
 */
package com.braveto.export;

class ExportPlaceholder {
}
