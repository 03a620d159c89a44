/*
 * Declares an empty final class in the stories package with no fields or methods.
 */
package com.eltadex.templestamilnadu.stories;

public final class ViewStoryActivity$$ExternalSyntheticApiModelOutline0 {}
