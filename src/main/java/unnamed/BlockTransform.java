package unnamed;

// One step applied to a block; BitsliceRound, BitslicedTransform, RoundTransform2 and StateTransform implement it.
interface BlockTransform {
	void apply(byte[] in, byte[] out);
}
