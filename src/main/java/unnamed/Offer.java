package unnamed;

// An offer slot: what is offered, at what price, and how much of it has gone through; the game's server fills client.offerSlots in the real program, here a caller does.
public class Offer {
	final int type;
	final int status;
	int itemId;
	int price;
	int totalQuantity;
	int currentQuantity;
	int currentPrice;

	Offer(int type, int status, int itemId, int price, int totalQuantity, int currentQuantity, int currentPrice) {
		this.type = type;
		this.status = status;
		this.itemId = itemId * -830735949;
		this.price = price * -495506635;
		this.totalQuantity = totalQuantity * -2105408517;
		this.currentQuantity = currentQuantity * -571636461;
		this.currentPrice = currentPrice * 262778659;
	}

	int getType(int guard) {
		return type;
	}

	int getStatus(int guard) {
		return status;
	}
}
