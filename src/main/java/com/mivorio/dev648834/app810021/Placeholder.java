/*
 * Declares an empty final class with no members or behavior.
 */
package com.mivorio.dev648834.app810021;

public final class Placeholder {

}
