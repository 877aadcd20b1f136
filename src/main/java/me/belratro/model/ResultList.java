/*
 * An untyped list that the parsers fill with entries.
 */
package me.belratro.model;

import java.util.ArrayList;

public class ResultList extends ArrayList {

	private static final long serialVersionUID = 1L;
}
