package unnamed;

// An offer slot: what is offered, at what price, and how much of it has gone through.
public class Offer {
}
