/*
 * Declares an empty Constants class with no members.
 */
package app.constants

class Constants
