/*
 * Runs one fixed, branch-free network of XOR, AND, OR and AND-NOT assignments over the registers
 * of a shared CipherState, as the body of BlockTransform.apply. The constructor binds one
 * CipherState, and apply updates its fields in place. Every effect of a call therefore stays in
 * that object, and each call starts from whatever values earlier code left there. The network
 * works in stages: a register is updated with ^=, and the steps after it then use it as a mask, so
 * statement order carries the data flow and cannot be rearranged freely. Only bitwise operators
 * are used, so each bit position of the registers is computed on its own, with no carries or
 * shifts between positions.
 */
package unnamed;

// Mixes the shared state registers through a fixed boolean network; the byte arrays are not read or written here.
final class BitsliceRound implements BlockTransform {
	/**
	 * The one register set that apply reads and writes. The field is final, so every call on this
	 * instance works on the same object, and any other holder of that CipherState sees the writes
	 * as soon as they are made.
	 */
	private final CipherState state;

	/**
	 * Stores the reference without copying or checking it. A null argument is accepted here and
	 * only fails with a NullPointerException at the first register read in apply.
	 */
	BitsliceRound(CipherState cipherstate) {
		state = cipherstate;
	}

	/**
	 * Runs exactly one thousand assignments from top to bottom, with no branch, loop or method
	 * call, so the same operations run whatever the register values are. It keeps no locals
	 * besides the alias. Each step's inputs are the values left by the most recent earlier write
	 * to those fields, which may come from a previous call. Calls that share one CipherState
	 * therefore depend on their order.
	 */
	@Override
	public final void apply(final byte[] indata, final byte[] outdata) {
		// A local name for the final field. It refers to the same object, so every write below
		// lands directly in the shared state, and nothing needs to be stored back at the end.
		CipherState cipherstate = state;
		// Reads the entry value of regce and folds regbq and regz into it. That value reaches only
		// regbS, because regce is replaced by regbU ^ regN a few steps later. These three steps
		// must stay ahead of that overwrite.
		cipherstate.regce ^= cipherstate.regbq;
		cipherstate.regce ^= cipherstate.regz;
		cipherstate.regbS ^= cipherstate.regce;
		// Keeps regbr's entry bits only where regz is set, then XORs in the entry value of regbU.
		// regbU is replaced by regb ^ regad on the next line, so this step must come first.
		cipherstate.regbr = cipherstate.regz & cipherstate.regbr;
		cipherstate.regbr ^= cipherstate.regbU;
		cipherstate.regbU = cipherstate.regb ^ cipherstate.regad;
		cipherstate.regce = cipherstate.regbU ^ cipherstate.regN;
		// (regN | regbU) ^ regbU leaves exactly regN & ~regbU. With N=1 and bU=0 the result is 1|0
		// = 1, then 1^0 = 1. With N=1 and bU=1 it is 1^1 = 0. With N=0 it is bU^bU = 0.
		cipherstate.regbq = cipherstate.regN | cipherstate.regbU;
		cipherstate.regbq ^= cipherstate.regbU;
		cipherstate.regav ^= cipherstate.regbq;
		// regbq is rebuilt from regN | regbU rather than reused, because its previous value has
		// been turned into N & ~bU and already folded into regav. The result is masked by ~regal,
		// XORed with the entry regbZ, and passed to regbP.
		cipherstate.regbq = cipherstate.regN | cipherstate.regbU;
		cipherstate.regbq = cipherstate.regbq & ~cipherstate.regal;
		cipherstate.regbq ^= cipherstate.regbZ;
		cipherstate.regbP ^= cipherstate.regbq;
		// regbq is scratch again here: (regb & ~regN) ^ regad, then OR regal, XOR regbI, OR regV,
		// and XOR the regav just updated. regbI is read here before it is replaced from regbR
		// below. The result is consumed only when it is XORed into regbI on the way to regai.
		cipherstate.regbq = cipherstate.regb & ~cipherstate.regN;
		cipherstate.regbq ^= cipherstate.regad;
		cipherstate.regbq = cipherstate.regal | cipherstate.regbq;
		cipherstate.regbq ^= cipherstate.regbI;
		cipherstate.regbq = cipherstate.regV | cipherstate.regbq;
		cipherstate.regbq ^= cipherstate.regav;
		// regav has just been read, so it can be rebuilt as (regb ^ regr) & regz ^ regbR, then
		// regal & ~that ^ regbr. The entry value of regbR is read here, before regbR becomes regad
		// & regb below.
		cipherstate.regav = cipherstate.regb ^ cipherstate.regr;
		cipherstate.regav = cipherstate.regav & cipherstate.regz;
		cipherstate.regav ^= cipherstate.regbR;
		cipherstate.regav = cipherstate.regal & ~cipherstate.regav;
		cipherstate.regav ^= cipherstate.regbr;
		// The updated regaV is used only to update regA, and then regaV is overwritten with regA &
		// ~regQ. From here on, the new regA acts as a mask for regaV, regav and many later steps.
		cipherstate.regaV ^= cipherstate.regav;
		cipherstate.regA ^= cipherstate.regaV;
		cipherstate.regaV = cipherstate.regA & ~cipherstate.regQ;
		cipherstate.regav = cipherstate.regQ | cipherstate.regA;
		// From this point regbR holds regad & regb, and it keeps that value until it is masked
		// again further down. So the later regad & ~regbR equals regad & ~regb: with ad=1 and b=1
		// it gives 0, and with ad=1 and b=0 it gives 1.
		cipherstate.regbR = cipherstate.regad & cipherstate.regb;
		cipherstate.regbI = cipherstate.regbR & cipherstate.regal;
		// Uses the entry value of regbL, which is replaced from regM and regai later. The result
		// is cleared wherever regV is set.
		cipherstate.regbI ^= cipherstate.regbL;
		cipherstate.regbI = cipherstate.regbI & ~cipherstate.regV;
		// regbF takes in regbR through XOR, and then the result goes into regas before regbF is
		// rebuilt from regbR & ~regN. The XOR must come first so that regas sees regbF's entry
		// value.
		cipherstate.regbF ^= cipherstate.regbR;
		cipherstate.regas ^= cipherstate.regbF;
		cipherstate.regas = cipherstate.regV | cipherstate.regas;
		cipherstate.regbF = cipherstate.regbR & ~cipherstate.regN;
		cipherstate.regbF ^= cipherstate.regbU;
		cipherstate.regbF = cipherstate.regal | cipherstate.regbF;
		cipherstate.regbF ^= cipherstate.regce;
		// Chains the rebuilt regbF into regaH: OR regF, then XOR the entry value of regau, and
		// finally into regag. regau is read here before it becomes regA & ~regag two steps later.
		cipherstate.regaH ^= cipherstate.regbF;
		cipherstate.regaH = cipherstate.regaH | cipherstate.regF;
		cipherstate.regaH ^= cipherstate.regau;
		cipherstate.regag ^= cipherstate.regaH;
		// regag is final for this call, so regaH and regau are re-derived from it as regQ & ~regag
		// and regA & ~regag. Both of their old values have already been used above.
		cipherstate.regaH = cipherstate.regQ & ~cipherstate.regag;
		cipherstate.regau = cipherstate.regA & ~cipherstate.regag;
		// XORs in the entry value of regaN before regaN is replaced on the next lines. The result,
		// regbF, is used later in regbR's chain toward regas.
		cipherstate.regbF = cipherstate.regN | cipherstate.regbR;
		cipherstate.regbF ^= cipherstate.regaN;
		// (regbR & ~regN) ^ regbR reduces to regbR & regN. With bR=1 and N=0 the result is 1^1 =
		// 0. With bR=1 and N=1 it is 0^1 = 1. With bR=0 it is 0.
		cipherstate.regaN = cipherstate.regbR & ~cipherstate.regN;
		cipherstate.regaN ^= cipherstate.regbR;
		// Reads the entry value of regaL before regaL is reassigned from regg in the next block.
		// The result goes through regbI, which is ORed with regF and XORed with the scratch regbq,
		// into regai.
		cipherstate.regbU = cipherstate.regaN & ~cipherstate.regal;
		cipherstate.regbU ^= cipherstate.regaL;
		cipherstate.regbI ^= cipherstate.regbU;
		cipherstate.regbI = cipherstate.regbI | cipherstate.regF;
		cipherstate.regbI ^= cipherstate.regbq;
		// regai gets its new value here. Together with regg, rego and regM, it then masks the
		// whole block that follows, so every step of that block must stay below this line.
		cipherstate.regai ^= cipherstate.regbI;
		// regbq becomes ((regg & ~regai) & rego) ^ regai. The earlier scratch value of regbq was
		// consumed just above, so it can be overwritten now.
		cipherstate.regbI = cipherstate.regg & cipherstate.regai;
		cipherstate.regbq = cipherstate.regg & ~cipherstate.regai;
		cipherstate.regbq = cipherstate.regbq & cipherstate.rego;
		cipherstate.regbq ^= cipherstate.regai;
		// The entry value of regbh is XORed with regai and kept until it is folded into regbL.
		// Only after that is regbh rebuilt as regM | regai.
		cipherstate.regbh ^= cipherstate.regai;
		// regaL and regbU both get regg & (regai & ~regM). They hold the same bits, so each copy
		// can be changed on its own: regaL is later ORed with regE, while regbU is XORed with
		// regai at once.
		cipherstate.regbU = cipherstate.regai & ~cipherstate.regM;
		cipherstate.regaL = cipherstate.regg & cipherstate.regbU;
		cipherstate.regbU = cipherstate.regg & cipherstate.regbU;
		cipherstate.regbU ^= cipherstate.regai;
		// regcf takes in (regg & regai & ~regM) ^ regai. regbU is then masked by ~rego and XORed
		// with regai again, for its later use with regE.
		cipherstate.regcf ^= cipherstate.regbU;
		cipherstate.regbU = cipherstate.regbU & ~cipherstate.rego;
		cipherstate.regbU ^= cipherstate.regai;
		// (regg & regbL) ^ regbL equals regbL & ~regg, so regbZ ends up as regM & ~regai & ~regg,
		// masked by ~rego. For example, M=1, ai=0, g=0 and o=0 gives 1.
		cipherstate.regbL = cipherstate.regM & ~cipherstate.regai;
		cipherstate.regbZ = cipherstate.regg & cipherstate.regbL;
		cipherstate.regbZ ^= cipherstate.regbL;
		cipherstate.regbZ = cipherstate.regbZ & ~cipherstate.rego;
		// regbL becomes rego & ~(regg & regM & ~regai), XORed with the regbh value from above.
		// This is the last read of that regbh before regbh is rebuilt.
		cipherstate.regbL = cipherstate.regg & cipherstate.regbL;
		cipherstate.regbL = cipherstate.rego & ~cipherstate.regbL;
		cipherstate.regbL ^= cipherstate.regbh;
		// Here regbh = regM | regai. regbc takes regg & ~regbh, and regbI (regg & regai) is XORed
		// with regbh before being masked by rego.
		cipherstate.regbh = cipherstate.regM | cipherstate.regai;
		cipherstate.regbc = cipherstate.regg & ~cipherstate.regbh;
		cipherstate.regbI ^= cipherstate.regbh;
		cipherstate.regbI = cipherstate.rego & ~cipherstate.regbI;
		// Since regbh = regM | regai, the expression regbh & ~regai reduces to regM & ~regai. With
		// M=1 and ai=0 it is 1, and with ai=1 it is 0.
		cipherstate.regbC = cipherstate.regbh & ~cipherstate.regai;
		cipherstate.regbC = cipherstate.regg & ~cipherstate.regbC;
		cipherstate.regbC ^= cipherstate.regbh;
		// regbh is redefined as regM & regai. The next step combines it with regg and rego to form
		// regaT.
		cipherstate.regbh = cipherstate.regM & cipherstate.regai;
		cipherstate.regaT = cipherstate.regbh ^ cipherstate.regg;
		cipherstate.regaT = cipherstate.rego | cipherstate.regaT;
		// With regbh = regM & regai, the expression regai & ~regbh reduces to regai & ~regM. regbg
		// and regao are derived from it, and the entry value of regcd is XORed into regbg before
		// regcd is overwritten.
		cipherstate.regbe = cipherstate.regai & ~cipherstate.regbh;
		cipherstate.regbg = cipherstate.regg & ~cipherstate.regbe;
		cipherstate.regao = cipherstate.regbg & cipherstate.rego;
		cipherstate.regbg = cipherstate.rego | cipherstate.regbg;
		cipherstate.regbg ^= cipherstate.regcd;
		cipherstate.regbe = cipherstate.regg & ~cipherstate.regbe;
		cipherstate.regbe ^= cipherstate.regbh;
		cipherstate.regaT ^= cipherstate.regbe;
		// Uses the entry value of regaO, masks it by rego, and XORs in the still-unchanged entry
		// regcd. This must happen before regcd is replaced by regM ^ regai.
		cipherstate.regaO ^= cipherstate.regbh;
		cipherstate.regaO = cipherstate.rego & cipherstate.regaO;
		cipherstate.regaO ^= cipherstate.regcd;
		// Both reads of regcd's entry value are done above. regcd now becomes regM ^ regai, and
		// after the XOR with regg it becomes regM ^ regai ^ regg, which is then folded into regao.
		cipherstate.regcd = cipherstate.regM ^ cipherstate.regai;
		cipherstate.regbG = cipherstate.regg & ~cipherstate.regcd;
		cipherstate.regbG ^= cipherstate.regbh;
		cipherstate.regbI ^= cipherstate.regbG;
		cipherstate.regcd ^= cipherstate.regg;
		cipherstate.regao ^= cipherstate.regcd;
		// Builds the update for regk from the entry regaN, regV, the entry regbf, regF and the
		// regbP value set near the top. regbf is read here before it is replaced by regj & ~regb.
		cipherstate.regcb ^= cipherstate.regaN;
		cipherstate.regcb = cipherstate.regV | cipherstate.regcb;
		cipherstate.regcb ^= cipherstate.regbf;
		cipherstate.regcb = cipherstate.regcb & ~cipherstate.regF;
		cipherstate.regcb ^= cipherstate.regbP;
		cipherstate.regk ^= cipherstate.regcb;
		// regbR still equals regad & regb, so this gives regad & ~regb. That result is ORed with
		// regN, and the entry value of regbY is XORed in before regbY is rebuilt.
		cipherstate.regbR = cipherstate.regad & ~cipherstate.regbR;
		cipherstate.regbR = cipherstate.regN | cipherstate.regbR;
		cipherstate.regbR ^= cipherstate.regbY;
		cipherstate.regbY = cipherstate.regal & ~cipherstate.regbR;
		cipherstate.regbY ^= cipherstate.regce;
		cipherstate.regam ^= cipherstate.regbY;
		// The second use of this regbR: masked by ~regal and XORed with regbF. It then passes
		// through regas, regF and regam into regi.
		cipherstate.regbR = cipherstate.regbR & ~cipherstate.regal;
		cipherstate.regbR ^= cipherstate.regbF;
		cipherstate.regas ^= cipherstate.regbR;
		cipherstate.regas = cipherstate.regas & ~cipherstate.regF;
		cipherstate.regas ^= cipherstate.regam;
		// regi is updated here. Together with regG, it seeds a group that stores the same few
		// products in several registers, so each copy can be modified independently later.
		cipherstate.regi ^= cipherstate.regas;
		cipherstate.regas = cipherstate.regi & ~cipherstate.regG;
		cipherstate.regam = cipherstate.regi & cipherstate.regG;
		// regbR and regbF both take regam & ~regy. They diverge later: regbF is XORed with a value
		// from regG and regq, and regbR with regq ^ regG before regbR is ORed with rega.
		cipherstate.regbR = cipherstate.regam & ~cipherstate.regy;
		cipherstate.regbF = cipherstate.regam & ~cipherstate.regy;
		cipherstate.regbY = cipherstate.regi & cipherstate.regG;
		// (regi & ~regG) ^ regG equals regi | regG. With i=1 and G=0 the result is 1, with i=0 and
		// G=1 it is 1, with both set it is 0^1 = 1, and with both clear it is 0.
		cipherstate.regce = cipherstate.regi & ~cipherstate.regG;
		cipherstate.regce ^= cipherstate.regG;
		cipherstate.regcb = cipherstate.regi & cipherstate.regG;
		cipherstate.regbP = cipherstate.regi & ~cipherstate.regG;
		// Both earlier reads of regbf are done, so it now holds regj & ~regb. This value is XORed
		// into regbw here and into regap further down.
		cipherstate.regbf = cipherstate.regj & ~cipherstate.regb;
		cipherstate.regbw ^= cipherstate.regbf;
		cipherstate.regbw = cipherstate.regbw & ~cipherstate.regal;
		cipherstate.regbw ^= cipherstate.regbr;
		cipherstate.regbV ^= cipherstate.regbw;
		// regE gets its new value. It is then the mask for a large block together with rega and
		// regac. Several registers that were built above are ORed with regE before they reach
		// their destinations.
		cipherstate.regE ^= cipherstate.regbV;
		// regaL (regg & regai & ~regM) is ORed with regE and XORed with the regbq built from regg
		// and rego. regbC and regbZ follow the same pattern with their own partners.
		cipherstate.regaL = cipherstate.regE | cipherstate.regaL;
		cipherstate.regaL ^= cipherstate.regbq;
		cipherstate.regbC = cipherstate.regE | cipherstate.regbC;
		cipherstate.regbC ^= cipherstate.regbe;
		cipherstate.regbZ = cipherstate.regE | cipherstate.regbZ;
		cipherstate.regbZ ^= cipherstate.regaT;
		cipherstate.regbN ^= cipherstate.regE;
		// regaT = rega | regE, so regaT & ~regE reduces to rega & ~regE. With a=1 and E=0 the
		// result is 1, and with E=1 it is 0.
		cipherstate.regaT = cipherstate.rega | cipherstate.regE;
		cipherstate.regbe = cipherstate.regaT & ~cipherstate.regE;
		cipherstate.regbq = cipherstate.regac & ~cipherstate.regbe;
		cipherstate.regbq ^= cipherstate.rega;
		// Uses the rule (x & ~y) ^ y = x | y, so regbV becomes regac | regaT. With ac=1 and aT=0
		// it gives 1. With aT=1 it gives 0^1 = 1.
		cipherstate.regbV = cipherstate.regac & ~cipherstate.regaT;
		cipherstate.regbV ^= cipherstate.regaT;
		cipherstate.regbw = cipherstate.regac & ~cipherstate.regaT;
		// regbr = rega & regE. regaN, regcd and regbG each start from regac & regbr and then take
		// different partners: rega, nothing and regE.
		cipherstate.regbr = cipherstate.rega & cipherstate.regE;
		cipherstate.regaN = cipherstate.regac & cipherstate.regbr;
		cipherstate.regaN ^= cipherstate.rega;
		cipherstate.regcd = cipherstate.regac & cipherstate.regbr;
		cipherstate.regbG = cipherstate.regac & cipherstate.regbr;
		cipherstate.regbG ^= cipherstate.regE;
		// regaD = rega & ~regE. It feeds regbw, regbp, regaz, regaJ, regaS and regch, and only
		// after all of those reads is it overwritten with regac & regaD.
		cipherstate.regaD = cipherstate.rega & ~cipherstate.regE;
		cipherstate.regbw ^= cipherstate.regaD;
		cipherstate.regbp = cipherstate.regac & cipherstate.regaD;
		cipherstate.regaz = cipherstate.regaD ^ cipherstate.regac;
		cipherstate.regaJ = cipherstate.regac & cipherstate.regaD;
		cipherstate.regaJ ^= cipherstate.regE;
		cipherstate.regaS = cipherstate.regac & cipherstate.regaD;
		cipherstate.regch = cipherstate.regac & cipherstate.regaD;
		cipherstate.regch ^= cipherstate.regbr;
		cipherstate.regaD = cipherstate.regac & cipherstate.regaD;
		// Reads regbc (regg & ~(regM | regai)) before regbc is rebuilt as (regac & regE) ^ regbr.
		cipherstate.regbh = cipherstate.regbh & ~cipherstate.regE;
		cipherstate.regbh ^= cipherstate.regbc;
		cipherstate.regbc = cipherstate.regac & cipherstate.regE;
		cipherstate.regbc ^= cipherstate.regbr;
		// regci = regE & ~rega is first XORed into regbp and only then narrowed to regac & regci.
		// The order matters, because regbp needs the wider value.
		cipherstate.regci = cipherstate.regE & ~cipherstate.rega;
		cipherstate.regbp ^= cipherstate.regci;
		cipherstate.regci = cipherstate.regac & cipherstate.regci;
		// Reads regbL before it is replaced by (regac & regE) ^ rega.
		cipherstate.regbI = cipherstate.regE | cipherstate.regbI;
		cipherstate.regbI ^= cipherstate.regbL;
		cipherstate.regbL = cipherstate.regac & cipherstate.regE;
		cipherstate.regbL ^= cipherstate.rega;
		// Both entry values are read here, regaO and regao, and both are overwritten in the next
		// steps. These two lines must stay ahead of them.
		cipherstate.regcf = cipherstate.regcf & ~cipherstate.regE;
		cipherstate.regcf ^= cipherstate.regaO;
		cipherstate.regbg = cipherstate.regbg & ~cipherstate.regE;
		cipherstate.regbg ^= cipherstate.regao;
		// regao = rega ^ regE. regaO and the final regao are regac & ~regao, and regao
		// additionally takes XOR rega. regci and regaS take in the raw rega ^ regE.
		cipherstate.regao = cipherstate.rega ^ cipherstate.regE;
		cipherstate.regaO = cipherstate.regac & ~cipherstate.regao;
		cipherstate.regci ^= cipherstate.regao;
		cipherstate.regaS ^= cipherstate.regao;
		cipherstate.regao = cipherstate.regac & ~cipherstate.regao;
		cipherstate.regao ^= cipherstate.rega;
		cipherstate.regbU = cipherstate.regbU & ~cipherstate.regE;
		cipherstate.regbU ^= cipherstate.regaF;
		// regap takes in regbf (regj & ~regb), then passes it to regbs and regaR. regaR is masked
		// by regH and XORed with the entry regn, and the result goes into regO.
		cipherstate.regap ^= cipherstate.regbf;
		cipherstate.regbs ^= cipherstate.regap;
		cipherstate.regaR ^= cipherstate.regbs;
		cipherstate.regaR = cipherstate.regH & ~cipherstate.regaR;
		cipherstate.regaR ^= cipherstate.regn;
		cipherstate.regO ^= cipherstate.regaR;
		// With regO updated, regaR and regn both become regy & ~regO, and regbs and regap both
		// become regO | regy. Each copy is then adjusted separately further down.
		cipherstate.regaR = cipherstate.regy & ~cipherstate.regO;
		cipherstate.regn = cipherstate.regy & ~cipherstate.regO;
		cipherstate.regbs = cipherstate.regO | cipherstate.regy;
		cipherstate.regap = cipherstate.regO | cipherstate.regy;
		// (regr | regb) ^ regb reduces to regr & ~regb. With r=1 and b=1 the result is 1^1 = 0.
		// The result is masked by regz and XORed with regca on its way to regaM and then regm.
		cipherstate.regbf = cipherstate.regr | cipherstate.regb;
		cipherstate.regbf ^= cipherstate.regb;
		cipherstate.regbf = cipherstate.regbf & cipherstate.regz;
		cipherstate.regbf ^= cipherstate.regca;
		cipherstate.regaM ^= cipherstate.regbf;
		cipherstate.regaM = cipherstate.regH & ~cipherstate.regaM;
		// XORs in the regbS value formed at the very top of apply. That is its only later use.
		cipherstate.regaM ^= cipherstate.regbS;
		cipherstate.regm ^= cipherstate.regaM;
		// Keeps regba's entry bits only where regc is clear. The result passes through regaC,
		// masked by regae and XORed with regbu, into regL.
		cipherstate.regba = cipherstate.regba & ~cipherstate.regc;
		cipherstate.regba ^= cipherstate.regbJ;
		cipherstate.regaC ^= cipherstate.regba;
		cipherstate.regaC = cipherstate.regae | cipherstate.regaC;
		cipherstate.regaC ^= cipherstate.regbu;
		cipherstate.regL ^= cipherstate.regaC;
		// From here, many registers are rebuilt as regL & reg or regL & ~reg and then XORed with a
		// partner. Each one keeps or inverts its own entry bits only where regL is set. Because
		// each rebuild reads the register's own entry value, it must come before any other write
		// to that register.
		cipherstate.regaq = cipherstate.regL & cipherstate.regaq;
		cipherstate.regaq ^= cipherstate.regs;
		cipherstate.regaq = cipherstate.regaq | cipherstate.regaj;
		cipherstate.regs = cipherstate.regL & cipherstate.regax;
		cipherstate.regs ^= cipherstate.regan;
		cipherstate.regs = cipherstate.regbA | cipherstate.regs;
		cipherstate.regbK = cipherstate.regL & cipherstate.regbK;
		cipherstate.regbK ^= cipherstate.regaQ;
		cipherstate.regaA = cipherstate.regL & ~cipherstate.regaA;
		cipherstate.regaA ^= cipherstate.regby;
		cipherstate.regaw = cipherstate.regL & cipherstate.regaw;
		cipherstate.regaw ^= cipherstate.regay;
		cipherstate.regaw = cipherstate.regaw | cipherstate.regaj;
		// regay is rebuilt only after its entry value has been XORed into regaw. Here it uses the
		// entry regbo, which is read before regbo gets its own regL rebuild further down.
		cipherstate.regay = cipherstate.regL & ~cipherstate.regbo;
		cipherstate.regay ^= cipherstate.regaB;
		cipherstate.regs ^= cipherstate.regay;
		cipherstate.regax = cipherstate.regL & cipherstate.regax;
		cipherstate.regax ^= cipherstate.regbO;
		cipherstate.regax = cipherstate.regbA | cipherstate.regax;
		cipherstate.regbv = cipherstate.regL & cipherstate.regbv;
		cipherstate.regbv ^= cipherstate.regat;
		cipherstate.regbv = cipherstate.regbv & ~cipherstate.regaj;
		cipherstate.regaG = cipherstate.regL & ~cipherstate.regaG;
		cipherstate.regaG ^= cipherstate.regar;
		cipherstate.regaq ^= cipherstate.regaG;
		// regq is updated with the accumulated regaq. regq then masks, together with regG, regi,
		// regy and rega, the block that follows.
		cipherstate.regq ^= cipherstate.regaq;
		cipherstate.regaq = cipherstate.regG & cipherstate.regq;
		cipherstate.regcb ^= cipherstate.regaq;
		cipherstate.regcb = cipherstate.regy | cipherstate.regcb;
		cipherstate.regaG = cipherstate.regG & ~cipherstate.regaq;
		cipherstate.regaG = cipherstate.regi & ~cipherstate.regaG;
		cipherstate.regaG ^= cipherstate.regaq;
		cipherstate.regar = cipherstate.regi & cipherstate.regaq;
		// regat = regi & regq is first used, masked by ~regy and XORed with regce (regi | regG),
		// to form regbO. Only then is it widened to regy | regat.
		cipherstate.regat = cipherstate.regi & cipherstate.regq;
		cipherstate.regbO = cipherstate.regat & ~cipherstate.regy;
		cipherstate.regbO ^= cipherstate.regce;
		cipherstate.regat = cipherstate.regy | cipherstate.regat;
		// regay = (regG & ~regq) ^ regi. It is XORed into regbF (regam & ~regy), and the result is
		// masked by ~rega.
		cipherstate.regay = cipherstate.regG & ~cipherstate.regq;
		cipherstate.regay ^= cipherstate.regi;
		cipherstate.regbF ^= cipherstate.regay;
		cipherstate.regbF = cipherstate.regbF & ~cipherstate.rega;
		// regaB = regq & ~regG. regby takes it through regi, the current regaq, regy and regaG.
		cipherstate.regaB = cipherstate.regq & ~cipherstate.regG;
		cipherstate.regby = cipherstate.regi & cipherstate.regaB;
		cipherstate.regby ^= cipherstate.regaq;
		cipherstate.regby = cipherstate.regy | cipherstate.regby;
		cipherstate.regby ^= cipherstate.regaG;
		cipherstate.regbY ^= cipherstate.regaB;
		cipherstate.regaG = cipherstate.regbY & ~cipherstate.regy;
		cipherstate.regaG ^= cipherstate.regas;
		cipherstate.regaG = cipherstate.regaG & ~cipherstate.rega;
		cipherstate.regaG ^= cipherstate.regbO;
		cipherstate.regbY = cipherstate.regy & ~cipherstate.regbY;
		cipherstate.regbY ^= cipherstate.regas;
		cipherstate.regbY = cipherstate.rega | cipherstate.regbY;
		// The regbO built above has already been consumed by regaG, so regbO can be reset to regaB
		// & ~rega.
		cipherstate.regbO = cipherstate.regaB & ~cipherstate.rega;
		cipherstate.regaB = cipherstate.regaB | cipherstate.regy;
		// regaq = regq | regG. regaQ is first regaq ^ regi, which is folded into regcb, and is
		// then reset to regaq & ~regG, which equals regq & ~regG.
		cipherstate.regaq = cipherstate.regq | cipherstate.regG;
		cipherstate.regaQ = cipherstate.regaq ^ cipherstate.regi;
		cipherstate.regcb ^= cipherstate.regaQ;
		cipherstate.regaQ = cipherstate.regaq & ~cipherstate.regG;
		cipherstate.regbP ^= cipherstate.regaQ;
		cipherstate.regan = cipherstate.regbP | cipherstate.regy;
		cipherstate.regan ^= cipherstate.regam;
		cipherstate.regan = cipherstate.regan & ~cipherstate.rega;
		cipherstate.regbP = cipherstate.regbP | cipherstate.regy;
		cipherstate.regbP ^= cipherstate.regay;
		cipherstate.regbY ^= cipherstate.regbP;
		// (regi & ~regaq) ^ regaq equals regi | regaq, which is regi | regq | regG. With i=0, q=0
		// and G=1 the result is 0^1 = 1, and with all three clear it is 0.
		cipherstate.regbP = cipherstate.regi & ~cipherstate.regaq;
		cipherstate.regbP ^= cipherstate.regaq;
		cipherstate.regbP = cipherstate.regy & ~cipherstate.regbP;
		cipherstate.regbP ^= cipherstate.regce;
		cipherstate.regbO ^= cipherstate.regbP;
		// regbP = regq ^ regG. It is used four times, in regce, regat, regbR and regar, before
		// regbP is reused.
		cipherstate.regbP = cipherstate.regq ^ cipherstate.regG;
		cipherstate.regce = cipherstate.regi & cipherstate.regbP;
		cipherstate.regce ^= cipherstate.regaQ;
		cipherstate.regaB ^= cipherstate.regce;
		cipherstate.regaB = cipherstate.regaB & ~cipherstate.rega;
		cipherstate.regaB ^= cipherstate.regby;
		cipherstate.regat ^= cipherstate.regbP;
		cipherstate.regbF ^= cipherstate.regat;
		cipherstate.regbR ^= cipherstate.regbP;
		cipherstate.regbR = cipherstate.rega | cipherstate.regbR;
		cipherstate.regbR ^= cipherstate.regcb;
		cipherstate.regar ^= cipherstate.regbP;
		cipherstate.regar = cipherstate.regy & cipherstate.regar;
		cipherstate.regar ^= cipherstate.regas;
		cipherstate.regan ^= cipherstate.regar;
		// Three more regL rebuilds, for regbl, regbo and regbd. Each reads its register's entry
		// value, and the chain for regbd ends in regw.
		cipherstate.regbl = cipherstate.regL & cipherstate.regbl;
		cipherstate.regbl ^= cipherstate.regbB;
		cipherstate.regax ^= cipherstate.regbl;
		cipherstate.regbo = cipherstate.regL & ~cipherstate.regbo;
		cipherstate.regbo ^= cipherstate.regbD;
		cipherstate.regbo = cipherstate.regbo | cipherstate.regbA;
		cipherstate.regbd = cipherstate.regL & ~cipherstate.regbd;
		cipherstate.regbd ^= cipherstate.regbk;
		cipherstate.regbd = cipherstate.regbd & ~cipherstate.regaj;
		cipherstate.regbd ^= cipherstate.regaA;
		// regw gets its new value and masks four registers in turn. regbh and regbC become regw &
		// ~x, regcf becomes regw & ~regcf and regaL becomes regaL & regw, and each is XORed with a
		// partner into regD, regH, regZ and regad.
		cipherstate.regw ^= cipherstate.regbd;
		cipherstate.regbh = cipherstate.regw & ~cipherstate.regbh;
		cipherstate.regbh ^= cipherstate.regbg;
		cipherstate.regD ^= cipherstate.regbh;
		cipherstate.regaL = cipherstate.regaL & cipherstate.regw;
		cipherstate.regaL ^= cipherstate.regbU;
		cipherstate.regH ^= cipherstate.regaL;
		cipherstate.regbC = cipherstate.regw & ~cipherstate.regbC;
		cipherstate.regbC ^= cipherstate.regbI;
		cipherstate.regZ ^= cipherstate.regbC;
		cipherstate.regcf = cipherstate.regw & ~cipherstate.regcf;
		cipherstate.regcf ^= cipherstate.regbZ;
		cipherstate.regad ^= cipherstate.regcf;
		// Rebuilds regbn from regL, folds it into regbo, and then forms regah & regbo ^ regax for
		// regak.
		cipherstate.regbn = cipherstate.regL & ~cipherstate.regbn;
		cipherstate.regbn ^= cipherstate.regbM;
		cipherstate.regbo ^= cipherstate.regbn;
		cipherstate.regbn = cipherstate.regah & cipherstate.regbo;
		cipherstate.regbn ^= cipherstate.regax;
		// regak gets its new value. Most of the following steps, up to regaa's update, combine one
		// register with regak through OR or AND-NOT, mask the result with regM or regU, and XOR it
		// into regl, regF, regj, regB, regP or regaj.
		cipherstate.regak ^= cipherstate.regbn;
		cipherstate.regbn = cipherstate.regch & ~cipherstate.regak;
		cipherstate.regbn ^= cipherstate.regao;
		cipherstate.regbn = cipherstate.regM & ~cipherstate.regbn;
		cipherstate.regao = cipherstate.regbq & ~cipherstate.regak;
		cipherstate.regao ^= cipherstate.regbG;
		cipherstate.regaT = cipherstate.regaT & ~cipherstate.regak;
		cipherstate.regaT ^= cipherstate.regaN;
		cipherstate.regaT = cipherstate.regM & ~cipherstate.regaT;
		cipherstate.regaJ = cipherstate.regaJ & ~cipherstate.regak;
		cipherstate.regaJ ^= cipherstate.regbq;
		cipherstate.regaN = cipherstate.regak & ~cipherstate.regbp;
		cipherstate.regaN ^= cipherstate.regbr;
		cipherstate.regbV = cipherstate.regbV & ~cipherstate.regak;
		cipherstate.regbV ^= cipherstate.regE;
		cipherstate.regaT ^= cipherstate.regbV;
		cipherstate.regaT = cipherstate.regU | cipherstate.regaT;
		cipherstate.regbV = cipherstate.regbq & ~cipherstate.regak;
		cipherstate.regbV ^= cipherstate.regch;
		cipherstate.regbV = cipherstate.regM & cipherstate.regbV;
		cipherstate.regbL = cipherstate.regak | cipherstate.regbL;
		cipherstate.regbL ^= cipherstate.regaz;
		cipherstate.regbV ^= cipherstate.regbL;
		cipherstate.regaT ^= cipherstate.regbV;
		cipherstate.regl ^= cipherstate.regaT;
		cipherstate.regan = cipherstate.regan & ~cipherstate.regak;
		cipherstate.regan ^= cipherstate.regbY;
		// regF is updated, and then six values are drawn from regF and regad. regaT and regaz both
		// equal regF & ~regad, regbL and regbM both equal regad & ~regF, regbV is regad & regF,
		// and regbG is regF ^ regad.
		cipherstate.regF ^= cipherstate.regan;
		cipherstate.regan = cipherstate.regF | cipherstate.regad;
		// Since regan = regF | regad here, regan & ~regad reduces to regF & ~regad. With F=1 and
		// ad=0 the result is 1.
		cipherstate.regaT = cipherstate.regan & ~cipherstate.regad;
		cipherstate.regbV = cipherstate.regad & cipherstate.regF;
		cipherstate.regbL = cipherstate.regad & ~cipherstate.regbV;
		cipherstate.regaz = cipherstate.regF & ~cipherstate.regad;
		cipherstate.regbG = cipherstate.regF ^ cipherstate.regad;
		cipherstate.regbM = cipherstate.regad & ~cipherstate.regF;
		cipherstate.regaS = cipherstate.regaS & ~cipherstate.regak;
		cipherstate.regaS ^= cipherstate.regbe;
		cipherstate.regbe = cipherstate.regak | cipherstate.regci;
		cipherstate.regbe ^= cipherstate.regbw;
		cipherstate.regbe = cipherstate.regM & ~cipherstate.regbe;
		cipherstate.regbe ^= cipherstate.regaJ;
		cipherstate.regaG = cipherstate.regak | cipherstate.regaG;
		cipherstate.regaG ^= cipherstate.regbF;
		cipherstate.regaG ^= cipherstate.regbA;
		cipherstate.regbF = cipherstate.regak & ~cipherstate.rega;
		cipherstate.regbF ^= cipherstate.regch;
		cipherstate.regbF = cipherstate.regM & cipherstate.regbF;
		cipherstate.regbF ^= cipherstate.regaN;
		cipherstate.regbF = cipherstate.regU | cipherstate.regbF;
		cipherstate.regbF ^= cipherstate.regbe;
		cipherstate.regj ^= cipherstate.regbF;
		cipherstate.regcd = cipherstate.regcd & ~cipherstate.regak;
		cipherstate.regcd ^= cipherstate.regaD;
		cipherstate.regcd = cipherstate.regM & ~cipherstate.regcd;
		cipherstate.regcd ^= cipherstate.regao;
		cipherstate.regbc = cipherstate.regak | cipherstate.regbc;
		cipherstate.regbc ^= cipherstate.regbp;
		cipherstate.regbn ^= cipherstate.regbc;
		cipherstate.regaB = cipherstate.regak & ~cipherstate.regaB;
		cipherstate.regaB ^= cipherstate.regbY;
		cipherstate.regB ^= cipherstate.regaB;
		cipherstate.regaB = cipherstate.rega & ~cipherstate.regak;
		cipherstate.regaB ^= cipherstate.regbN;
		cipherstate.regaB = cipherstate.regM & ~cipherstate.regaB;
		cipherstate.regbO = cipherstate.regbO & ~cipherstate.regak;
		cipherstate.regbO ^= cipherstate.regbR;
		// regP is updated. regbO, regbR, regbY, regbp and regao all get regH & regP, regbN gets
		// regH & ~regP, and regbc gets regH | regP, by the rule (x & ~y) ^ y = x | y.
		cipherstate.regP ^= cipherstate.regbO;
		cipherstate.regbO = cipherstate.regH & cipherstate.regP;
		cipherstate.regbR = cipherstate.regH & cipherstate.regP;
		cipherstate.regbN = cipherstate.regH & ~cipherstate.regP;
		cipherstate.regbY = cipherstate.regH & cipherstate.regP;
		cipherstate.regbc = cipherstate.regH & ~cipherstate.regP;
		cipherstate.regbc ^= cipherstate.regP;
		cipherstate.regbp = cipherstate.regH & cipherstate.regP;
		cipherstate.regao = cipherstate.regH & cipherstate.regP;
		cipherstate.regbq = cipherstate.regak | cipherstate.regbq;
		cipherstate.regbq ^= cipherstate.regaO;
		cipherstate.regaB ^= cipherstate.regbq;
		cipherstate.regaB = cipherstate.regaB & ~cipherstate.regU;
		cipherstate.regaB ^= cipherstate.regcd;
		// regaj gets its update. regaB is then set to regaj ^ regF, and it is masked by ~regx once
		// regx has been updated.
		cipherstate.regaj ^= cipherstate.regaB;
		cipherstate.regaB = cipherstate.regaj ^ cipherstate.regF;
		cipherstate.regbr = cipherstate.regak | cipherstate.regbr;
		cipherstate.regbr ^= cipherstate.regci;
		cipherstate.regbr = cipherstate.regM & ~cipherstate.regbr;
		cipherstate.regbr ^= cipherstate.regaS;
		cipherstate.regbr = cipherstate.regU | cipherstate.regbr;
		// XORs in regbn and then regah without a mask. The resulting regbr is used later as a mask
		// alongside regR.
		cipherstate.regbr ^= cipherstate.regbn;
		cipherstate.regbr ^= cipherstate.regah;
		cipherstate.regbo = cipherstate.regbo | cipherstate.regah;
		cipherstate.regbo ^= cipherstate.regax;
		// regaa gets its new value. Together with regC, regK, regS, regg and regai, it drives the
		// block that produces regd, regf, regx and regr.
		cipherstate.regaa ^= cipherstate.regbo;
		cipherstate.regbo = cipherstate.regC | cipherstate.regaa;
		cipherstate.regbo = cipherstate.regK & ~cipherstate.regbo;
		cipherstate.regbo ^= cipherstate.regaa;
		// regax = regaa & ~regC, so regaa & ~regax reduces to regaa & regC. With aa=1 and C=1 the
		// result is 1 & ~0 = 1. With C=0 it is 1 & ~1 = 0.
		cipherstate.regax = cipherstate.regaa & ~cipherstate.regC;
		cipherstate.regbn = cipherstate.regaa & ~cipherstate.regax;
		cipherstate.regaS = cipherstate.regS | cipherstate.regbn;
		cipherstate.regci = cipherstate.regK & cipherstate.regax;
		cipherstate.regci ^= cipherstate.regax;
		// regbW takes in regax, is masked by ~regS, and is XORed with the entry regbt before the
		// mask by regg. regbz is XORed with regax here too, and both values are read before regbt
		// and regbz are replaced.
		cipherstate.regbW ^= cipherstate.regax;
		cipherstate.regbW = cipherstate.regbW & ~cipherstate.regS;
		cipherstate.regbW ^= cipherstate.regbt;
		cipherstate.regbW = cipherstate.regg & cipherstate.regbW;
		cipherstate.regcd = cipherstate.regK & cipherstate.regax;
		cipherstate.regbz ^= cipherstate.regax;
		cipherstate.regbW ^= cipherstate.regbz;
		cipherstate.regbW = cipherstate.regbW & ~cipherstate.regai;
		cipherstate.regbz = cipherstate.regK & ~cipherstate.regaa;
		cipherstate.regaY ^= cipherstate.regaa;
		cipherstate.regaY = cipherstate.regaY & ~cipherstate.regS;
		cipherstate.regaY ^= cipherstate.regaa;
		cipherstate.regaY = cipherstate.regg & cipherstate.regaY;
		cipherstate.regaY ^= cipherstate.regbo;
		cipherstate.regaY = cipherstate.regai | cipherstate.regaY;
		cipherstate.regbo = cipherstate.regaa & ~cipherstate.regS;
		cipherstate.regbo ^= cipherstate.regci;
		cipherstate.regbo = cipherstate.regg & cipherstate.regbo;
		cipherstate.regbo ^= cipherstate.regbi;
		cipherstate.regbo = cipherstate.regai | cipherstate.regbo;
		// The entry value of regbi was read just above, so regbi can now be reset to regC &
		// ~regaa. regcd, regaO and regbi itself are derived from it next.
		cipherstate.regbi = cipherstate.regC & ~cipherstate.regaa;
		cipherstate.regbq = cipherstate.regK & ~cipherstate.regbi;
		cipherstate.regbq ^= cipherstate.regaa;
		cipherstate.regbq = cipherstate.regS | cipherstate.regbq;
		cipherstate.regbq ^= cipherstate.regcd;
		cipherstate.regbq = cipherstate.regg & cipherstate.regbq;
		cipherstate.regcd = cipherstate.regK & ~cipherstate.regbi;
		cipherstate.regcd = cipherstate.regcd & ~cipherstate.regS;
		cipherstate.regaO = cipherstate.regbi & ~cipherstate.regS;
		cipherstate.regbi = cipherstate.regK & cipherstate.regbi;
		cipherstate.regbi ^= cipherstate.regC;
		cipherstate.regbi = cipherstate.regbi & cipherstate.regS;
		cipherstate.regbi = cipherstate.regg & ~cipherstate.regbi;
		// regaD = regC & regaa first feeds regbF. It is then XORed with regK, masked by regS,
		// XORed with the entry regbt and masked by regg.
		cipherstate.regaD = cipherstate.regC & cipherstate.regaa;
		cipherstate.regbF = cipherstate.regK & cipherstate.regaD;
		cipherstate.regbF ^= cipherstate.regaa;
		cipherstate.regbF = cipherstate.regbF & ~cipherstate.regS;
		cipherstate.regbF ^= cipherstate.regci;
		cipherstate.regbF = cipherstate.regg & ~cipherstate.regbF;
		cipherstate.regaD = cipherstate.regaD ^ cipherstate.regK;
		cipherstate.regaD = cipherstate.regaD & cipherstate.regS;
		cipherstate.regaD ^= cipherstate.regbt;
		cipherstate.regaD = cipherstate.regg & cipherstate.regaD;
		// Both reads of regbt's entry value are done, so regbt becomes regC ^ regaa. regaS is then
		// regC ^ regaa ^ regK, and regci is that value XOR regS.
		cipherstate.regbt = cipherstate.regC ^ cipherstate.regaa;
		cipherstate.regci = cipherstate.regK & ~cipherstate.regbt;
		cipherstate.regci ^= cipherstate.regbn;
		cipherstate.regaS ^= cipherstate.regci;
		cipherstate.regaD ^= cipherstate.regaS;
		cipherstate.regaS = cipherstate.regbt ^ cipherstate.regK;
		cipherstate.regci = cipherstate.regaS ^ cipherstate.regS;
		cipherstate.regbi ^= cipherstate.regci;
		cipherstate.regaY ^= cipherstate.regbi;
		// regd gets its new value. regbc (regH | regP) is cleared where regd is set, and regaY
		// becomes regd & regH.
		cipherstate.regd ^= cipherstate.regaY;
		cipherstate.regbc = cipherstate.regbc & ~cipherstate.regd;
		cipherstate.regaY = cipherstate.regd & cipherstate.regH;
		cipherstate.regbz ^= cipherstate.regbt;
		cipherstate.regcd ^= cipherstate.regbz;
		cipherstate.regbF ^= cipherstate.regcd;
		cipherstate.regbo ^= cipherstate.regbF;
		// regf is updated and combined with regZ. regbo = regf ^ regZ and regbF = regf | regZ.
		// regcd and regbz both equal regf & ~regZ, regbi = regZ & regf, and regci = regZ & ~regf.
		cipherstate.regf ^= cipherstate.regbo;
		cipherstate.regbo = cipherstate.regf ^ cipherstate.regZ;
		cipherstate.regbF = cipherstate.regf | cipherstate.regZ;
		cipherstate.regcd = cipherstate.regbF & ~cipherstate.regZ;
		cipherstate.regbz = cipherstate.regf & ~cipherstate.regZ;
		cipherstate.regbi = cipherstate.regZ & cipherstate.regf;
		cipherstate.regci = cipherstate.regZ & ~cipherstate.regbi;
		// regbn = (regK & regbt) ^ regax goes into regaO, then through regg and regai, and with
		// regaD into regx.
		cipherstate.regbn = cipherstate.regK & cipherstate.regbt;
		cipherstate.regbn ^= cipherstate.regax;
		cipherstate.regaO ^= cipherstate.regbn;
		cipherstate.regbn = cipherstate.regg & cipherstate.regaO;
		cipherstate.regbn ^= cipherstate.regaO;
		cipherstate.regbn = cipherstate.regai | cipherstate.regbn;
		cipherstate.regbn ^= cipherstate.regaD;
		cipherstate.regx ^= cipherstate.regbn;
		// Clears regaB (regaj ^ regF) wherever the new regx is set.
		cipherstate.regaB = cipherstate.regaB & ~cipherstate.regx;
		// By the rule (x & ~y) ^ y = x | y, regbn becomes regK | regbt. With K=0 and bt=1 the
		// result is 0^1 = 1. It is then ORed with regS, XORed with regaS, and combined with regbq
		// and regbW into regr.
		cipherstate.regbn = cipherstate.regK & ~cipherstate.regbt;
		cipherstate.regbn ^= cipherstate.regbt;
		cipherstate.regbn = cipherstate.regS | cipherstate.regbn;
		cipherstate.regbn ^= cipherstate.regaS;
		cipherstate.regbq = cipherstate.regbn ^ cipherstate.regbq;
		cipherstate.regbW ^= cipherstate.regbq;
		cipherstate.regr ^= cipherstate.regbW;
		// Rebuilds regbx from regL and folds it through regbv into rege. rege then masks the block
		// that follows, together with regA, regQ, regag and regm.
		cipherstate.regbx = cipherstate.regL & ~cipherstate.regbx;
		cipherstate.regbx ^= cipherstate.regaE;
		cipherstate.regbv ^= cipherstate.regbx;
		cipherstate.rege ^= cipherstate.regbv;
		cipherstate.regbT = cipherstate.rege | cipherstate.regbT;
		cipherstate.regbT ^= cipherstate.regbX;
		cipherstate.regbT = cipherstate.regm & ~cipherstate.regbT;
		// regbX = regA & rege, so rege & ~regbX reduces to rege & ~regA. With e=1 and A=1 the
		// result is 0.
		cipherstate.regbX = cipherstate.regA & cipherstate.rege;
		cipherstate.regbv = cipherstate.rege & ~cipherstate.regbX;
		cipherstate.regbx = cipherstate.regQ | cipherstate.regbv;
		cipherstate.regbx ^= cipherstate.regbX;
		cipherstate.regaE = cipherstate.regag | cipherstate.regbx;
		cipherstate.regbW = cipherstate.regag | cipherstate.regbv;
		// regav still holds regQ | regA from earlier. It takes in rege & ~regA here and is read
		// once more, into regaZ, before it is rebuilt from regc.
		cipherstate.regav ^= cipherstate.regbv;
		cipherstate.regbv ^= cipherstate.regQ;
		cipherstate.regbq = cipherstate.regQ | cipherstate.regbX;
		cipherstate.regbq ^= cipherstate.rege;
		cipherstate.regaV ^= cipherstate.regbX;
		cipherstate.regaV = cipherstate.regag | cipherstate.regaV;
		cipherstate.regaV ^= cipherstate.regbq;
		cipherstate.regbq = cipherstate.regQ | cipherstate.regbX;
		cipherstate.regbq ^= cipherstate.regbX;
		cipherstate.regbq = cipherstate.regag | cipherstate.regbq;
		cipherstate.regbn = cipherstate.regQ | cipherstate.regbX;
		// Reads the entry values of regaX and regcc before both are rebuilt further down. The
		// result is kept only where regm is clear.
		cipherstate.regaS = cipherstate.regaX & cipherstate.rege;
		cipherstate.regaS ^= cipherstate.regcc;
		cipherstate.regaS = cipherstate.regm & ~cipherstate.regaS;
		cipherstate.regbt = cipherstate.rege & ~cipherstate.regQ;
		cipherstate.regaD = cipherstate.regag | cipherstate.regbt;
		cipherstate.regaD ^= cipherstate.regbv;
		cipherstate.regaX = cipherstate.regaX & ~cipherstate.rege;
		cipherstate.regaX ^= cipherstate.regbH;
		cipherstate.regbT ^= cipherstate.regaX;
		cipherstate.regcc = cipherstate.rege | cipherstate.regcc;
		cipherstate.regcc ^= cipherstate.regbm;
		cipherstate.regbm = cipherstate.regA & ~cipherstate.rege;
		cipherstate.regaZ = cipherstate.rege | cipherstate.regaZ;
		cipherstate.regaZ ^= cipherstate.regbQ;
		cipherstate.regaS ^= cipherstate.regaZ;
		// Reads the entry value of regbH before regbH becomes regA ^ rege on the next lines.
		cipherstate.regbE = cipherstate.regbE & cipherstate.rege;
		cipherstate.regbE ^= cipherstate.regbH;
		cipherstate.regbH = cipherstate.regA ^ cipherstate.rege;
		cipherstate.regbn ^= cipherstate.regbH;
		cipherstate.regbn = cipherstate.regbn & ~cipherstate.regag;
		cipherstate.regaZ = cipherstate.regbH & ~cipherstate.regQ;
		cipherstate.regaX = cipherstate.regQ | cipherstate.regbH;
		cipherstate.regaX ^= cipherstate.regbm;
		cipherstate.regau ^= cipherstate.regaX;
		cipherstate.regaX = cipherstate.regbH & ~cipherstate.regQ;
		cipherstate.regaX ^= cipherstate.regA;
		// regaU passes through regag twice: once as regag & ~regaU toward regal, and once as regaU
		// & ~regag toward regab. The first form must be taken before regaU is masked.
		cipherstate.regaU = cipherstate.regaU & ~cipherstate.rege;
		cipherstate.regaU ^= cipherstate.regbQ;
		cipherstate.regaU = cipherstate.regm & cipherstate.regaU;
		cipherstate.regaU ^= cipherstate.regcc;
		cipherstate.regcc = cipherstate.regag & ~cipherstate.regaU;
		cipherstate.regcc ^= cipherstate.regbT;
		cipherstate.regal ^= cipherstate.regcc;
		cipherstate.regaU = cipherstate.regaU & ~cipherstate.regag;
		cipherstate.regaU ^= cipherstate.regbT;
		cipherstate.regab ^= cipherstate.regaU;
		// From the new regab and regD: regaU and regbT equal regab | regD, regcc is (regab | regD)
		// ^ regD, which is regab & ~regD, and regbQ is regD ^ regab. With ab=1 and D=1 the result
		// for regcc is 1^1 = 0.
		cipherstate.regaU = cipherstate.regab | cipherstate.regD;
		cipherstate.regbT = cipherstate.regab | cipherstate.regD;
		cipherstate.regcc = cipherstate.regab | cipherstate.regD;
		cipherstate.regcc ^= cipherstate.regD;
		cipherstate.regbQ = cipherstate.regD ^ cipherstate.regab;
		// The regaW built here is used twice. ORed with regag and XORed with regaS it updates
		// regJ, and ANDed with regag and XORed with regaS it updates regX.
		cipherstate.regaW = cipherstate.regaW & ~cipherstate.rege;
		cipherstate.regaW ^= cipherstate.regcg;
		cipherstate.regaW = cipherstate.regm & cipherstate.regaW;
		cipherstate.regaW ^= cipherstate.regbE;
		cipherstate.regbE = cipherstate.regag | cipherstate.regaW;
		cipherstate.regbE ^= cipherstate.regaS;
		cipherstate.regJ ^= cipherstate.regbE;
		// From the new regJ and regd: regcg = regd & ~(regd & ~regJ) reduces to regd & regJ. regaO
		// = regd | (regJ & ~regd) reduces to regd | regJ. regl then masks regbv and ~regch.
		cipherstate.regbE = cipherstate.regd & ~cipherstate.regJ;
		cipherstate.regcg = cipherstate.regd & ~cipherstate.regbE;
		cipherstate.regbm = cipherstate.regJ & cipherstate.regd;
		cipherstate.regbv = cipherstate.regJ & ~cipherstate.regd;
		cipherstate.regaO = cipherstate.regd | cipherstate.regbv;
		cipherstate.regax = cipherstate.regbv & cipherstate.regl;
		cipherstate.regbe = cipherstate.regbv & cipherstate.regl;
		cipherstate.regaN = cipherstate.regJ ^ cipherstate.regd;
		cipherstate.regch = cipherstate.regJ | cipherstate.regd;
		cipherstate.regaJ = cipherstate.regl & ~cipherstate.regch;
		cipherstate.regbw = cipherstate.regl & ~cipherstate.regch;
		cipherstate.regcf = cipherstate.regch & cipherstate.regl;
		cipherstate.regaW = cipherstate.regaW & cipherstate.regag;
		cipherstate.regaW ^= cipherstate.regaS;
		cipherstate.regX ^= cipherstate.regaW;
		cipherstate.regaW = cipherstate.rege & ~cipherstate.regQ;
		cipherstate.regaW ^= cipherstate.regbH;
		cipherstate.regbq ^= cipherstate.regaW;
		// regaW = rege & ~regA. regaS and regbZ both start from regaW & ~regQ. regbZ then XORs
		// regaW back in, which gives regaW & regQ.
		cipherstate.regaW = cipherstate.rege & ~cipherstate.regA;
		cipherstate.regaS = cipherstate.regaW & ~cipherstate.regQ;
		cipherstate.regaS ^= cipherstate.regbX;
		cipherstate.regbZ = cipherstate.regaW & ~cipherstate.regQ;
		cipherstate.regbZ ^= cipherstate.regaW;
		cipherstate.regbn ^= cipherstate.regbZ;
		cipherstate.regaW = cipherstate.regaW & ~cipherstate.regQ;
		cipherstate.regaW ^= cipherstate.regbH;
		cipherstate.regaE ^= cipherstate.regaW;
		cipherstate.regaW = cipherstate.rege & ~cipherstate.regQ;
		cipherstate.regaW ^= cipherstate.regbX;
		cipherstate.regaW = cipherstate.regaW & ~cipherstate.regag;
		// regbX is replaced only after its last reads above. regbX = rege | regA, so regbX & ~regQ
		// ^ regbX equals regbX & regQ. With e=1 and Q=1 the result is 1.
		cipherstate.regbX = cipherstate.rege | cipherstate.regA;
		cipherstate.regaW ^= cipherstate.regbX;
		cipherstate.regbH = cipherstate.regbX & ~cipherstate.regQ;
		cipherstate.regbH ^= cipherstate.regbX;
		cipherstate.regbH = cipherstate.regag & cipherstate.regbH;
		cipherstate.regbH ^= cipherstate.regbt;
		// (regQ | regbX) ^ regbX reduces to regQ & ~regbX. With Q=1 and bX=0 the result is 1, and
		// with bX=1 it is 0.
		cipherstate.regbt = cipherstate.regQ | cipherstate.regbX;
		cipherstate.regbt ^= cipherstate.regbX;
		cipherstate.regbZ = cipherstate.regag | cipherstate.regbt;
		cipherstate.regbZ ^= cipherstate.regbx;
		cipherstate.regbW ^= cipherstate.regbt;
		cipherstate.regbx = cipherstate.regbt & cipherstate.regag;
		// (rege | regA) & ~rege reduces to regA & ~rege. This feeds regaH, regbx and regbC.
		cipherstate.regbC = cipherstate.regbX & ~cipherstate.rege;
		cipherstate.regaH ^= cipherstate.regbC;
		cipherstate.regbx ^= cipherstate.regbC;
		cipherstate.regbC = cipherstate.regag | cipherstate.regbC;
		cipherstate.regbC ^= cipherstate.regbt;
		cipherstate.regaZ ^= cipherstate.regbX;
		cipherstate.regaZ = cipherstate.regag | cipherstate.regaZ;
		cipherstate.regaZ ^= cipherstate.regav;
		// Rebuilds regaP from regL and folds it through regaw into regc. The updated regc then
		// masks, with regO, regy, regG and regk, the block that follows.
		cipherstate.regaP = cipherstate.regL & ~cipherstate.regaP;
		cipherstate.regaP ^= cipherstate.regaK;
		cipherstate.regaw ^= cipherstate.regaP;
		cipherstate.regc ^= cipherstate.regaw;
		// By the rule (x & ~y) ^ y = x | y, regaw becomes regA | regc. With A=1 and c=0 the result
		// is 1.
		cipherstate.regaw = cipherstate.regA & ~cipherstate.regc;
		cipherstate.regaw ^= cipherstate.regc;
		cipherstate.regaP = cipherstate.regc & ~cipherstate.regO;
		cipherstate.regaK = cipherstate.regc ^ cipherstate.regO;
		cipherstate.regav = cipherstate.regc & ~cipherstate.regy;
		cipherstate.regbX = cipherstate.regav & ~cipherstate.regO;
		cipherstate.regbs ^= cipherstate.regav;
		cipherstate.regbs = cipherstate.regG & ~cipherstate.regbs;
		cipherstate.regav = cipherstate.regc & ~cipherstate.regk;
		cipherstate.regbt = cipherstate.regO | cipherstate.regc;
		cipherstate.regbI = cipherstate.regy & cipherstate.regc;
		cipherstate.regaL = cipherstate.regbI & ~cipherstate.regO;
		cipherstate.regbX ^= cipherstate.regbI;
		cipherstate.regbX = cipherstate.regG | cipherstate.regbX;
		cipherstate.regbt ^= cipherstate.regbI;
		cipherstate.regbt ^= cipherstate.regG;
		// regbI = regy & regc, so regc & ~regbI reduces to regc & ~regy.
		cipherstate.regbU = cipherstate.regc & ~cipherstate.regbI;
		cipherstate.regbh = cipherstate.regO | cipherstate.regbU;
		cipherstate.regbg = cipherstate.regbh & ~cipherstate.regG;
		cipherstate.regbh = cipherstate.regbh | cipherstate.regG;
		cipherstate.regaP ^= cipherstate.regbU;
		cipherstate.regbd = cipherstate.regbI & ~cipherstate.regG;
		cipherstate.regaA = cipherstate.regc & ~cipherstate.regG;
		cipherstate.regbk = cipherstate.regy & ~cipherstate.regc;
		cipherstate.regbl = cipherstate.regbk & ~cipherstate.regO;
		cipherstate.regbB = cipherstate.regbk & ~cipherstate.regO;
		cipherstate.regbB ^= cipherstate.regc;
		cipherstate.regbB = cipherstate.regG & cipherstate.regbB;
		cipherstate.regbB ^= cipherstate.regbU;
		cipherstate.regaR ^= cipherstate.regbk;
		cipherstate.regaR = cipherstate.regaR & ~cipherstate.regG;
		cipherstate.regbk = cipherstate.regy | cipherstate.regc;
		cipherstate.regbl ^= cipherstate.regbk;
		cipherstate.regaA ^= cipherstate.regbl;
		cipherstate.regbl = cipherstate.regO | cipherstate.regbk;
		cipherstate.regbl ^= cipherstate.regbI;
		cipherstate.regbl = cipherstate.regbl | cipherstate.regG;
		cipherstate.regbl ^= cipherstate.regbk;
		cipherstate.regbk = cipherstate.regO | cipherstate.regbk;
		cipherstate.regbs ^= cipherstate.regbk;
		cipherstate.regbd ^= cipherstate.regbk;
		cipherstate.regbk = cipherstate.regbk | cipherstate.regG;
		cipherstate.regbI = cipherstate.regc & ~cipherstate.regO;
		cipherstate.regar = cipherstate.regbI & ~cipherstate.regG;
		cipherstate.regar ^= cipherstate.regaK;
		// regaK = regy ^ regc feeds regas, regbP, regn, regap and regaL. After those reads it
		// becomes regy ^ regc ^ regO.
		cipherstate.regaK = cipherstate.regy ^ cipherstate.regc;
		cipherstate.regas = cipherstate.regO | cipherstate.regaK;
		cipherstate.regas = cipherstate.regas | cipherstate.regG;
		cipherstate.regbP = cipherstate.regO | cipherstate.regaK;
		cipherstate.regbP ^= cipherstate.regc;
		cipherstate.regas ^= cipherstate.regbP;
		cipherstate.regn ^= cipherstate.regaK;
		cipherstate.regbk ^= cipherstate.regn;
		cipherstate.regn = cipherstate.regaK & ~cipherstate.regO;
		cipherstate.regn = cipherstate.regG & cipherstate.regn;
		cipherstate.regn ^= cipherstate.regbI;
		cipherstate.regap ^= cipherstate.regaK;
		cipherstate.regaR ^= cipherstate.regap;
		cipherstate.regaL ^= cipherstate.regaK;
		cipherstate.regbX ^= cipherstate.regaL;
		cipherstate.regaK = cipherstate.regaK ^ cipherstate.regO;
		cipherstate.regbg ^= cipherstate.regaK;
		// regbj's entry bits survive only where regL is clear. The result goes through regbA and
		// regbK into regI.
		cipherstate.regbj = cipherstate.regbj & ~cipherstate.regL;
		cipherstate.regbj ^= cipherstate.regbD;
		cipherstate.regbA = cipherstate.regbj & ~cipherstate.regbA;
		cipherstate.regbA ^= cipherstate.regbK;
		cipherstate.regbK = cipherstate.regah & cipherstate.regbA;
		cipherstate.regbK ^= cipherstate.regs;
		// regI is updated. Together with regA, regc, regk, regY, regaI and regbb, it drives the
		// steps toward regV, regv, regN and regT.
		cipherstate.regI ^= cipherstate.regbK;
		cipherstate.regaZ = cipherstate.regI | cipherstate.regaZ;
		cipherstate.regaZ ^= cipherstate.regaH;
		cipherstate.regbC = cipherstate.regbC & ~cipherstate.regI;
		cipherstate.regbC ^= cipherstate.regbx;
		cipherstate.regbC = cipherstate.regY & ~cipherstate.regbC;
		cipherstate.regbx = cipherstate.regA & cipherstate.regI;
		cipherstate.regaH = cipherstate.regbx & ~cipherstate.regk;
		// regbK = regI | regc, and regbD = regbK & ~regc reduces to regI & ~regc. regaK, regaL and
		// regbD then all take regA & ~regbD.
		cipherstate.regbK = cipherstate.regI | cipherstate.regc;
		cipherstate.regbj = cipherstate.regbK | cipherstate.regk;
		cipherstate.regbD = cipherstate.regbK & ~cipherstate.regc;
		cipherstate.regaK = cipherstate.regA & ~cipherstate.regbD;
		cipherstate.regaL = cipherstate.regA & ~cipherstate.regbD;
		cipherstate.regbD = cipherstate.regA & ~cipherstate.regbD;
		cipherstate.regbD ^= cipherstate.regc;
		cipherstate.regbD = cipherstate.regbD & ~cipherstate.regk;
		cipherstate.regap = cipherstate.regA & ~cipherstate.regbK;
		cipherstate.regap = cipherstate.regk | cipherstate.regap;
		cipherstate.regbI = cipherstate.regc & cipherstate.regI;
		cipherstate.regaL ^= cipherstate.regbI;
		cipherstate.regbP = cipherstate.regaL & ~cipherstate.regk;
		cipherstate.regcb = cipherstate.regc & ~cipherstate.regbI;
		cipherstate.regat = cipherstate.regA & cipherstate.regbI;
		cipherstate.regat ^= cipherstate.regbI;
		cipherstate.regbj = cipherstate.regat ^ cipherstate.regbj;
		cipherstate.regbW = cipherstate.regbW & ~cipherstate.regI;
		cipherstate.regbW ^= cipherstate.regaD;
		cipherstate.regbW = cipherstate.regY & ~cipherstate.regbW;
		cipherstate.regbW ^= cipherstate.regaZ;
		// regV is updated from regbW, and regbW is immediately reset to regV & regan.
		cipherstate.regV ^= cipherstate.regbW;
		cipherstate.regbW = cipherstate.regV & cipherstate.regan;
		cipherstate.regaX = cipherstate.regaX & ~cipherstate.regI;
		cipherstate.regaX ^= cipherstate.regbH;
		cipherstate.regaX = cipherstate.regY & ~cipherstate.regaX;
		cipherstate.regbH = cipherstate.regI & ~cipherstate.regc;
		cipherstate.regaZ = cipherstate.regA & cipherstate.regbH;
		cipherstate.regaZ ^= cipherstate.regbI;
		cipherstate.regaH ^= cipherstate.regaZ;
		cipherstate.regaH = cipherstate.regaI & cipherstate.regaH;
		cipherstate.regaH ^= cipherstate.regbj;
		cipherstate.regaH = cipherstate.regaH & ~cipherstate.regbb;
		cipherstate.regaZ = cipherstate.regaI & cipherstate.regaZ;
		cipherstate.regbj = cipherstate.regA & cipherstate.regbH;
		cipherstate.regbj ^= cipherstate.regbK;
		cipherstate.regbj = cipherstate.regbj | cipherstate.regk;
		cipherstate.regbj ^= cipherstate.regaw;
		cipherstate.regbj = cipherstate.regaI & ~cipherstate.regbj;
		cipherstate.regaS = cipherstate.regI | cipherstate.regaS;
		cipherstate.regaS ^= cipherstate.regbq;
		cipherstate.regaX ^= cipherstate.regaS;
		// After the update of regv, regaX and regaS both get regD & ~(regf ^ regv). By the rule (x
		// & ~y) ^ y = x | y, regbq becomes regv | regf.
		cipherstate.regv ^= cipherstate.regaX;
		cipherstate.regaX = cipherstate.regf ^ cipherstate.regv;
		cipherstate.regaS = cipherstate.regD & ~cipherstate.regaX;
		cipherstate.regaX = cipherstate.regD & ~cipherstate.regaX;
		cipherstate.regbq = cipherstate.regv & ~cipherstate.regf;
		cipherstate.regbq ^= cipherstate.regf;
		cipherstate.regaw = cipherstate.regA & ~cipherstate.regI;
		cipherstate.regaw ^= cipherstate.regbI;
		cipherstate.regbP ^= cipherstate.regaw;
		cipherstate.regbP = cipherstate.regaI & ~cipherstate.regbP;
		cipherstate.regaw = cipherstate.regA & ~cipherstate.regI;
		cipherstate.regaw ^= cipherstate.regc;
		cipherstate.regaw = cipherstate.regaw & ~cipherstate.regk;
		cipherstate.regaw ^= cipherstate.regaL;
		cipherstate.regaw = cipherstate.regaI & cipherstate.regaw;
		// regaL = regc & ~regI and regbK = regaL ^ regA. regaL is replaced again by regI ^ regc
		// only after its use in regbI.
		cipherstate.regaL = cipherstate.regc & ~cipherstate.regI;
		cipherstate.regbI = cipherstate.regA & cipherstate.regaL;
		cipherstate.regbI ^= cipherstate.regI;
		cipherstate.regbI = cipherstate.regbI | cipherstate.regk;
		cipherstate.regbK = cipherstate.regaL ^ cipherstate.regA;
		cipherstate.regaD = cipherstate.regk & cipherstate.regbK;
		cipherstate.regaD ^= cipherstate.regbx;
		cipherstate.regaD = cipherstate.regaI & cipherstate.regaD;
		cipherstate.regbx = cipherstate.regbK & ~cipherstate.regk;
		cipherstate.regav ^= cipherstate.regbK;
		cipherstate.regaw = cipherstate.regav ^ cipherstate.regaw;
		cipherstate.regaw = cipherstate.regaw & ~cipherstate.regbb;
		cipherstate.regaL = cipherstate.regA & cipherstate.regaL;
		cipherstate.regbI ^= cipherstate.regaL;
		cipherstate.regbI = cipherstate.regaI & cipherstate.regbI;
		cipherstate.regaL = cipherstate.regI ^ cipherstate.regc;
		cipherstate.regav = cipherstate.regA & ~cipherstate.regaL;
		cipherstate.regav ^= cipherstate.regbH;
		cipherstate.regav = cipherstate.regk & cipherstate.regav;
		cipherstate.regav ^= cipherstate.regat;
		cipherstate.regav = cipherstate.regaI & ~cipherstate.regav;
		cipherstate.regbx ^= cipherstate.regaL;
		cipherstate.regaD ^= cipherstate.regbx;
		cipherstate.regaD = cipherstate.regaD | cipherstate.regbb;
		cipherstate.regbx = cipherstate.regaL ^ cipherstate.regk;
		cipherstate.regbP ^= cipherstate.regbx;
		cipherstate.regaw ^= cipherstate.regbP;
		// regN is updated. It is then combined with regF, regV, regal, regaj and regx in most of
		// the steps up to regR's update.
		cipherstate.regN ^= cipherstate.regaw;
		cipherstate.regaw = cipherstate.regN | cipherstate.regF;
		cipherstate.regaw = cipherstate.regaw & ~cipherstate.regV;
		cipherstate.regbP = cipherstate.regF & ~cipherstate.regN;
		cipherstate.regbW ^= cipherstate.regbP;
		cipherstate.regbW = cipherstate.regal & ~cipherstate.regbW;
		cipherstate.regbP = cipherstate.regN | cipherstate.regF;
		cipherstate.regbP ^= cipherstate.regan;
		cipherstate.regbx = cipherstate.regbP & cipherstate.regV;
		cipherstate.regbP = cipherstate.regbP & cipherstate.regV;
		cipherstate.regat = cipherstate.regN | cipherstate.regF;
		cipherstate.regat ^= cipherstate.regbV;
		cipherstate.regbH = cipherstate.regV & ~cipherstate.regat;
		cipherstate.regbG = cipherstate.regN | cipherstate.regbG;
		cipherstate.regbG ^= cipherstate.regF;
		// (regaj & ~regN) ^ regaj reduces to regaj & regN. With aj=1 and N=1 the result is 0^1 =
		// 1, and with N=0 it is 1^1 = 0.
		cipherstate.regby = cipherstate.regaj & ~cipherstate.regN;
		cipherstate.regby ^= cipherstate.regaj;
		cipherstate.regce = cipherstate.regby & ~cipherstate.regF;
		cipherstate.regaQ = cipherstate.regby & ~cipherstate.regx;
		cipherstate.regaq = cipherstate.regan & ~cipherstate.regN;
		cipherstate.regaq ^= cipherstate.regaT;
		cipherstate.regbP = cipherstate.regaq ^ cipherstate.regbP;
		cipherstate.regbP = cipherstate.regal & ~cipherstate.regbP;
		// (regN | regaj) ^ regaj reduces to regN & ~regaj. regay and regaq then both take that
		// value masked by regF.
		cipherstate.regaq = cipherstate.regN | cipherstate.regaj;
		cipherstate.regaq ^= cipherstate.regaj;
		cipherstate.regay = cipherstate.regaq & cipherstate.regF;
		cipherstate.regaq = cipherstate.regaq & cipherstate.regF;
		cipherstate.regam = cipherstate.regN | cipherstate.regbL;
		cipherstate.regaC = cipherstate.regV | cipherstate.regam;
		cipherstate.regaC ^= cipherstate.regat;
		cipherstate.regbW = cipherstate.regaC ^ cipherstate.regbW;
		cipherstate.regbx = cipherstate.regam ^ cipherstate.regbx;
		cipherstate.regbx = cipherstate.regal & ~cipherstate.regbx;
		cipherstate.regbL = cipherstate.regN | cipherstate.regbL;
		cipherstate.regbL ^= cipherstate.regan;
		cipherstate.regbH ^= cipherstate.regbL;
		cipherstate.regam = cipherstate.regF & ~cipherstate.regN;
		cipherstate.regam ^= cipherstate.regbM;
		cipherstate.regam = cipherstate.regam & ~cipherstate.regV;
		cipherstate.regam ^= cipherstate.regbL;
		cipherstate.regam = cipherstate.regal & cipherstate.regam;
		cipherstate.regaC = cipherstate.regaz & ~cipherstate.regN;
		cipherstate.regaC ^= cipherstate.regad;
		cipherstate.regaw ^= cipherstate.regaC;
		cipherstate.regbP = cipherstate.regaw ^ cipherstate.regbP;
		cipherstate.regaw = cipherstate.regaz & ~cipherstate.regN;
		cipherstate.regat = cipherstate.regN | cipherstate.regaj;
		cipherstate.regat = cipherstate.regF & ~cipherstate.regat;
		cipherstate.regat = cipherstate.regx | cipherstate.regat;
		cipherstate.regbu = cipherstate.regN | cipherstate.regan;
		cipherstate.regae = cipherstate.regN | cipherstate.regaT;
		cipherstate.regae ^= cipherstate.regbV;
		cipherstate.regae = cipherstate.regV & ~cipherstate.regae;
		cipherstate.regae ^= cipherstate.regbu;
		cipherstate.regam ^= cipherstate.regae;
		// regan ^ regN, masked by regV, is XORed with regae (regN | regaT) ^ regaT, which equals
		// regN & ~regaT. The result is masked by regal.
		cipherstate.regan = cipherstate.regan ^ cipherstate.regN;
		cipherstate.regan = cipherstate.regan & cipherstate.regV;
		cipherstate.regae = cipherstate.regN | cipherstate.regaT;
		cipherstate.regae ^= cipherstate.regaT;
		cipherstate.regan = cipherstate.regae ^ cipherstate.regan;
		cipherstate.regan = cipherstate.regal & cipherstate.regan;
		cipherstate.regbu = cipherstate.regae & ~cipherstate.regV;
		cipherstate.regbu ^= cipherstate.regbL;
		cipherstate.regbx ^= cipherstate.regbu;
		cipherstate.regaz = cipherstate.regaz & ~cipherstate.regN;
		cipherstate.regaz ^= cipherstate.regbV;
		cipherstate.regbV = cipherstate.regV & ~cipherstate.regaz;
		cipherstate.regbV ^= cipherstate.regbG;
		cipherstate.regbG = cipherstate.regN | cipherstate.regad;
		cipherstate.regbG = cipherstate.regV & ~cipherstate.regbG;
		cipherstate.regbG ^= cipherstate.regaC;
		cipherstate.regan ^= cipherstate.regbG;
		cipherstate.regbG = cipherstate.regN | cipherstate.regaj;
		cipherstate.regaC = cipherstate.regV & ~cipherstate.regN;
		cipherstate.regaC ^= cipherstate.regaw;
		cipherstate.regaC = cipherstate.regal & ~cipherstate.regaC;
		cipherstate.regaC ^= cipherstate.regbV;
		cipherstate.regbV = cipherstate.regaj ^ cipherstate.regN;
		cipherstate.regce ^= cipherstate.regbV;
		cipherstate.regce = cipherstate.regx | cipherstate.regce;
		cipherstate.regaT = cipherstate.regaT ^ cipherstate.regN;
		cipherstate.regaT = cipherstate.regaT & cipherstate.regV;
		cipherstate.regaT ^= cipherstate.regae;
		cipherstate.regaT = cipherstate.regal & ~cipherstate.regaT;
		cipherstate.regaT ^= cipherstate.regbH;
		cipherstate.regbH = cipherstate.regbM ^ cipherstate.regN;
		cipherstate.regbH = cipherstate.regV & ~cipherstate.regbH;
		cipherstate.regbH ^= cipherstate.regaz;
		cipherstate.regbH = cipherstate.regal & cipherstate.regbH;
		cipherstate.regbM = cipherstate.regbM & ~cipherstate.regN;
		cipherstate.regbM ^= cipherstate.regF;
		cipherstate.regbM = cipherstate.regV & ~cipherstate.regbM;
		cipherstate.regbH ^= cipherstate.regbM;
		cipherstate.regbM = cipherstate.regaj & ~cipherstate.regN;
		cipherstate.regbM = cipherstate.regF | cipherstate.regbM;
		cipherstate.regbM ^= cipherstate.regbV;
		cipherstate.regbM = cipherstate.regx | cipherstate.regbM;
		// Combines regaK, regaL, regap and the regbI chain into regaD, which is XORed into regR.
		cipherstate.regaK ^= cipherstate.regaL;
		cipherstate.regap ^= cipherstate.regaK;
		cipherstate.regbj ^= cipherstate.regap;
		cipherstate.regap = cipherstate.regk & cipherstate.regaL;
		cipherstate.regap ^= cipherstate.regbK;
		cipherstate.regbI ^= cipherstate.regap;
		cipherstate.regaD ^= cipherstate.regbI;
		// regR is updated. regaD and regbI both get regbF & ~regR, and regbI then takes in regcd.
		// regbr, regJ and regB are the later masks in this block.
		cipherstate.regR ^= cipherstate.regaD;
		cipherstate.regaD = cipherstate.regbF & ~cipherstate.regR;
		cipherstate.regbI = cipherstate.regbF & ~cipherstate.regR;
		cipherstate.regbI ^= cipherstate.regcd;
		cipherstate.regap = cipherstate.regbr & cipherstate.regbI;
		cipherstate.regbK = cipherstate.regbi & ~cipherstate.regR;
		cipherstate.regbK = cipherstate.regbr & cipherstate.regbK;
		cipherstate.regaK = cipherstate.regbz & ~cipherstate.regR;
		cipherstate.regaK ^= cipherstate.regci;
		cipherstate.regaK = cipherstate.regJ & ~cipherstate.regaK;
		cipherstate.regaz = cipherstate.regR | cipherstate.regf;
		cipherstate.regaz ^= cipherstate.regZ;
		cipherstate.regaz = cipherstate.regbr & cipherstate.regaz;
		cipherstate.regae = cipherstate.regf & ~cipherstate.regR;
		cipherstate.regae ^= cipherstate.regZ;
		cipherstate.regaw = cipherstate.regf & ~cipherstate.regR;
		cipherstate.regaw ^= cipherstate.regbF;
		cipherstate.regaw = cipherstate.regbr & cipherstate.regaw;
		cipherstate.regbu = cipherstate.regf & ~cipherstate.regR;
		cipherstate.regbu ^= cipherstate.regcd;
		cipherstate.regaw ^= cipherstate.regbu;
		cipherstate.regaw = cipherstate.regJ & ~cipherstate.regaw;
		cipherstate.regbu = cipherstate.regR | cipherstate.regbi;
		cipherstate.regbL = cipherstate.regbr & ~cipherstate.regbu;
		// regba = regbz ^ regR. It is consumed into regbK before regba is reused as scratch for
		// the regbJ chain.
		cipherstate.regba = cipherstate.regbz ^ cipherstate.regR;
		cipherstate.regbK = cipherstate.regba ^ cipherstate.regbK;
		cipherstate.regba = cipherstate.regbF & ~cipherstate.regR;
		cipherstate.regba ^= cipherstate.regf;
		cipherstate.regba = cipherstate.regba | cipherstate.regbr;
		cipherstate.regba ^= cipherstate.regae;
		cipherstate.regbJ = cipherstate.regbo ^ cipherstate.regR;
		cipherstate.regbJ = cipherstate.regbr & cipherstate.regbJ;
		cipherstate.regbJ ^= cipherstate.regaD;
		cipherstate.regbJ = cipherstate.regJ & ~cipherstate.regbJ;
		cipherstate.regbJ ^= cipherstate.regba;
		cipherstate.regba = cipherstate.regR | cipherstate.regbo;
		cipherstate.regba = cipherstate.regbr & cipherstate.regba;
		cipherstate.regba ^= cipherstate.regbI;
		cipherstate.regaK ^= cipherstate.regba;
		cipherstate.regba = cipherstate.regf & ~cipherstate.regR;
		cipherstate.regba = cipherstate.regbo ^ cipherstate.regba;
		cipherstate.regba = cipherstate.regbr & ~cipherstate.regba;
		cipherstate.regbz = cipherstate.regbz & ~cipherstate.regR;
		cipherstate.regbz ^= cipherstate.regbF;
		cipherstate.regbF = cipherstate.regR | cipherstate.regf;
		cipherstate.regbF ^= cipherstate.regbi;
		cipherstate.regbF = cipherstate.regbF | cipherstate.regbr;
		cipherstate.regbF ^= cipherstate.regbu;
		cipherstate.regbF = cipherstate.regJ & cipherstate.regbF;
		cipherstate.regbF ^= cipherstate.regbK;
		cipherstate.regbF = cipherstate.regB & ~cipherstate.regbF;
		cipherstate.regcd = cipherstate.regR | cipherstate.regcd;
		cipherstate.regcd ^= cipherstate.regbi;
		cipherstate.regap ^= cipherstate.regcd;
		cipherstate.regcd = cipherstate.regci ^ cipherstate.regR;
		cipherstate.regbK = cipherstate.regbr & cipherstate.regcd;
		cipherstate.regbK ^= cipherstate.regae;
		cipherstate.regae = cipherstate.regcd ^ cipherstate.regbr;
		cipherstate.regaw ^= cipherstate.regae;
		cipherstate.regbF ^= cipherstate.regaw;
		// XORs regaI directly into the finished regbF. This value is not read again in the lines
		// that follow.
		cipherstate.regbF = cipherstate.regbF ^ cipherstate.regaI;
		cipherstate.regcd = cipherstate.regbr & ~cipherstate.regcd;
		cipherstate.regcd ^= cipherstate.regbz;
		cipherstate.regcd = cipherstate.regJ & cipherstate.regcd;
		cipherstate.regcd ^= cipherstate.regci;
		cipherstate.regcd = cipherstate.regB & ~cipherstate.regcd;
		// (regf & ~regR) ^ regf reduces to regf & regR. With f=1 and R=1 the result is 0^1 = 1,
		// and with R=0 it is 1^1 = 0.
		cipherstate.regci = cipherstate.regf & ~cipherstate.regR;
		cipherstate.regci = cipherstate.regf ^ cipherstate.regci;
		cipherstate.regba ^= cipherstate.regci;
		cipherstate.regba = cipherstate.regJ & ~cipherstate.regba;
		cipherstate.regba ^= cipherstate.regap;
		cipherstate.regcd ^= cipherstate.regba;
		// regU receives the combined regcd. regg is updated below in the same way, after the regg
		// values used as masks earlier have all been consumed.
		cipherstate.regU ^= cipherstate.regcd;
		cipherstate.regcd = cipherstate.regR | cipherstate.regZ;
		cipherstate.regcd ^= cipherstate.regbi;
		cipherstate.regaz ^= cipherstate.regcd;
		cipherstate.regaz = cipherstate.regJ & ~cipherstate.regaz;
		cipherstate.regaz ^= cipherstate.regbK;
		cipherstate.regaz = cipherstate.regaz & cipherstate.regB;
		cipherstate.regaz ^= cipherstate.regbJ;
		cipherstate.regg ^= cipherstate.regaz;
		cipherstate.regaz = cipherstate.regR | cipherstate.regf;
		cipherstate.regbL ^= cipherstate.regaz;
		cipherstate.regbo = cipherstate.regbo & ~cipherstate.regR;
		cipherstate.regbo = cipherstate.regJ & cipherstate.regbo;
		cipherstate.regbo ^= cipherstate.regbL;
		cipherstate.regbo = cipherstate.regB & cipherstate.regbo;
		cipherstate.regbo ^= cipherstate.regaK;
		// regu takes in regbo, which here is regB & (regJ & (regbo & ~regR) ^ regbL) ^ regaK.
		cipherstate.regu ^= cipherstate.regbo;
		cipherstate.regaL = cipherstate.regA & cipherstate.regaL;
		cipherstate.regaL ^= cipherstate.regcb;
		cipherstate.regaZ = cipherstate.regaL ^ cipherstate.regaZ;
		cipherstate.regaZ = cipherstate.regbb | cipherstate.regaZ;
		cipherstate.regaZ ^= cipherstate.regbj;
		// regT is updated. The final four steps derive values from regT, regD and regab, and these
		// stay in the state after apply returns.
		cipherstate.regT ^= cipherstate.regaZ;
		// regaZ = regT | regD, so (regab | regaZ) ^ regD equals (regab | regT) & ~regD. regaL =
		// (regab | regT) ^ regT reduces to regab & ~regT. With ab=1 and T=0 the result is 1.
		cipherstate.regaZ = cipherstate.regT | cipherstate.regD;
		cipherstate.regbj = cipherstate.regab | cipherstate.regaZ;
		cipherstate.regbj ^= cipherstate.regD;
		cipherstate.regaL = cipherstate.regab | cipherstate.regT;
		cipherstate.regaL ^= cipherstate.regT;
		cipherstate.regcb = cipherstate.regT & ~cipherstate.regab;
	}
}
