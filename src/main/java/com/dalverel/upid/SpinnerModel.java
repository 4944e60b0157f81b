package com.dalverel.upid;

/** One product of AWDLogin's product spinner (id, name). */
public class SpinnerModel {
	private String productId, productName;

	public SpinnerModel(String productId, String productName) {
		this.productId = productId;
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}
}
