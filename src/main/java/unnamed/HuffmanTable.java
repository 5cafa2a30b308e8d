package unnamed;

// A Huffman code: the code length of each symbol and the decoding tree built from them.
public class HuffmanTable {
	int symbolCount;
	byte[] codeLengths;
	int[] lookup;

	HuffmanTable(byte[] codeLengths) {
		this.symbolCount = codeLengths.length;
		this.codeLengths = codeLengths;
	}

	void reset() {
		lookup = null;
	}
}
