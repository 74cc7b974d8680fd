/*
 * Stand-in for the PXInapp billing SDK's product, which no registry serves: the fields the game reads.
 */
package fr.pixtel.pxinapp;

public class PXInappProduct {

	public int id, amount;
	public float priceFloat;
	/**
	 * currency is always EUR in this stub, so priceString reads like "0.99 EUR".
	 */
	public String priceString, descriptionString, currency = "EUR";

	PXInappProduct(int id, int amount, float priceFloat, String descriptionString) {
		this.id = id;
		this.amount = amount;
		this.priceFloat = priceFloat;
		this.priceString = priceFloat + " " + currency;
		this.descriptionString = descriptionString;
	}
}
