/*
 * Updates a shared CipherState in one fixed, branch-free pass of bitwise logic. Each step reads
 * some fields, combines them with AND, OR, XOR and NOT, and writes the result back into a field.
 * Because only bitwise operators are used, every bit position of the fields is updated
 * independently of every other position, so the pass acts like many copies of one boolean circuit
 * run side by side. The transform keeps no data of its own, so every other holder of the same
 * state object sees its changes. Many fields are scratch values that are overwritten again and
 * again, while others take a computed term by XOR into their previous contents, so the order of
 * the statements is part of the result.
 */
package unnamed;

/**
 * Binds one CipherState to the BlockTransform contract; the reference given to the constructor is
 * the only thing it holds, and it is never replaced.
 */
final class StateTransform implements BlockTransform {

    /**
     * Final reference to the state that apply reads and rewrites. The object itself stays mutable
     * and is stored as given rather than copied, so every write lands directly in the caller's
     * instance.
     */
    private final CipherState state;

    /**
     * Stores the given state as is. A null argument is not rejected here; it only shows up as a
     * NullPointerException at the first field access inside apply.
     */
    StateTransform(CipherState state){
        this.state = state;
    }

    @Override
    public final void apply(byte[] input, byte[] output){
        // Scratch term bo = D & ~T, for example T=1100 and D=1010 give 0010. It is folded into bT
        // on the next line, and bo is then reused for a different value.
        state.bo = ~state.T & state.D;
        state.bT = state.bo ^ state.bT;
        // bo now holds aZ ^ (ab | T). This is the value read much later when bo is masked with L,
        // and no line in between writes bo.
        state.bo = state.ab | state.T;
        state.bo = state.aZ ^ state.bo;
        // aK = T ^ D, bL = T ^ D ^ ab and az = (T ^ D) & ~ab all come from the same XOR. With
        // T=1100, D=1010 and ab=0011 they are 0110, 0101 and 0100.
        state.aK = state.T ^ state.D;
        state.bL = state.aK ^ state.ab;
        state.az = ~state.ab & state.aK;
        // bJ = T & D. The next two lines reduce to bK = bJ ^ (bJ & ~ab), which equals T & D & ab.
        // For example, T=1100, D=1010 and ab=0011 give bJ=1000 and bK=0000.
        state.bJ = state.T & state.D;
        state.bK = ~state.ab & state.bJ;
        state.bK = state.bJ ^ state.bK;
        // cd and bi both start as ab | bJ. Only cd is XOR-ed with aZ here; bi keeps the plain OR
        // until it is widened with L further down.
        state.cd = state.ab | state.bJ;
        state.cd = state.aZ ^ state.cd;
        state.bi = state.ab | state.bJ;
        // ba = D & ~bJ, which is the same as D & ~T because bJ is T & D. With T=1100 and D=1010
        // this gives 0010.
        state.ba = ~state.bJ & state.D;
        state.ap = state.ab | state.ba;
        state.ap = state.aZ ^ state.ap;
        // ci = T ^ (T & D & ~ab) and bz = D ^ (T & D & ~ab). Wherever ab is 1 the masked term is
        // 0, so ci and bz copy T and D in those bit positions.
        state.ci = ~state.ab & state.bJ;
        state.ci = state.T ^ state.ci;
        state.bz = ~state.ab & state.bJ;
        state.bz = state.D ^ state.bz;
        // aE becomes aV ^ (aE & ~I), and au becomes aE ^ (Y & ~(aW ^ (I | au))). That result is
        // XOR-ed into h, so h keeps its entry bits wherever the term is 0.
        state.aE = ~state.I & state.aE;
        state.aE = state.aV ^ state.aE;
        state.au = state.I | state.au;
        state.au = state.aW ^ state.au;
        state.au = ~state.au & state.Y;
        state.au = state.aE ^ state.au;
        state.h = state.au ^ state.h;
        // au is restarted as c ^ (A & I) and then carried through bD, av and aH by XOR. As a
        // result, z ends up as its entry value XOR c XOR (A & I) XOR the entry values of bD, av
        // and aH, and each of those three fields keeps its running XOR.
        state.au = state.A & state.I;
        state.au = state.c ^ state.au;
        state.bD = state.au ^ state.bD;
        state.av = state.bD ^ state.av;
        state.aH = state.av ^ state.aH;
        state.z = state.aH ^ state.z;
        // aH = r & ~z, and av = z | r. bD = r ^ (z | r) reduces to z & ~r, and masking with H and
        // ~j leaves bD = H & ~j & ~(z & ~r). For example, z=1100 and r=1010 give z & ~r = 0100.
        state.aH = ~state.z & state.r;
        state.av = state.z | state.r;
        state.bD = state.z | state.r;
        state.bD = state.r ^ state.bD;
        state.bD = ~state.bD & state.H;
        state.bD = ~state.j & state.bD;
        state.bc = state.z | state.bc;
        // bn = bZ ^ (bn & ~I) is folded into bC and then into af. After that, bC is redefined as
        // af & P. This means bR = af ^ ((bC ^ bR) | d), so wherever d is 1, bR is simply ~af.
        state.bn = ~state.I & state.bn;
        state.bn = state.bZ ^ state.bn;
        state.bC = state.bn ^ state.bC;
        state.af = state.bC ^ state.af;
        state.bC = state.af & state.P;
        state.bR = state.bC ^ state.bR;
        state.bR = state.bR | state.d;
        state.bR = state.af ^ state.bR;
        // bn = bC ^ (H & bC) reduces to bC & ~H. It is used once, in aY, before being overwritten.
        state.bn = state.H & state.bC;
        state.bn = state.bC ^ state.bn;
        state.aY = state.bn ^ state.aY;
        state.aY = state.z | state.aY;
        // bn is overwritten with P & ~bC, which equals P & ~af because bC is af & P. For example,
        // af=1100 and P=1010 give 0010.
        state.bn = ~state.bC & state.P;
        // bZ and au start from the same value H & ~bn. They are kept in separate fields because
        // each is then carried into a different chain.
        state.bZ = ~state.bn & state.H;
        state.au = ~state.bn & state.H;
        state.au = ~state.au & state.d;
        state.aE = state.bn ^ state.H;
        // aW = H & P & ~af, and aV = d & ~aW. aV is not used again until it is XOR-ed with bI a
        // few lines below.
        state.aW = ~state.af & state.P;
        state.aW = state.H & state.aW;
        state.aV = ~state.aW & state.d;
        state.bp = state.af ^ state.bp;
        state.aw = state.bp | state.d;
        state.aw = state.z | state.aw;
        state.aw = state.bp ^ state.aw;
        state.aw = state.X | state.aw;
        // bp = H & af, ae = bp & ~d, and bu starts as af & ~P. bu is folded into bY before being
        // narrowed to z | (d & bY).
        state.bp = state.H & state.af;
        state.ae = ~state.d & state.bp;
        state.bu = ~state.P & state.af;
        state.bY = state.bu ^ state.bY;
        state.bu = state.d & state.bY;
        state.bu = state.z | state.bu;
        state.bI = state.af | state.P;
        state.ao = state.bI ^ state.ao;
        state.au = state.ao ^ state.au;
        state.aY = state.au ^ state.aY;
        state.aV = state.bI ^ state.aV;
        state.aV = ~state.z & state.aV;
        state.au = ~state.af & state.d;
        // ao = af ^ P is the shared input for aD, bN, bZ, bu and bO below. It stays unchanged
        // until all of them have read it.
        state.ao = state.af ^ state.P;
        state.aD = state.H & state.ao;
        state.aD = state.bn ^ state.aD;
        state.aD = ~state.aD & state.d;
        state.aD = state.bp ^ state.aD;
        state.aD = ~state.z & state.aD;
        state.aD = state.ae ^ state.aD;
        // Where X is 1, the OR makes aD all ones at that bit position. aY ^ aD is therefore ~aY
        // there, and bb is XOR-ed with ~aY in those bits.
        state.aD = state.X | state.aD;
        state.aD = state.aY ^ state.aD;
        state.bb = state.aD ^ state.bb;
        state.bN = state.ao ^ state.bN;
        state.bN = state.bN ^ state.d;
        // bZ is rebuilt three times in a row from ao, d, H and bC. Each version is consumed by bc,
        // aV or bu before the next one overwrites it.
        state.bZ = state.ao ^ state.bZ;
        state.bZ = ~state.d & state.bZ;
        state.bZ = state.aE ^ state.bZ;
        state.bc = state.bZ ^ state.bc;
        state.bZ = state.d & state.ao;
        state.bZ = state.aE ^ state.bZ;
        state.aV = state.bZ ^ state.aV;
        state.bZ = state.H & state.ao;
        state.bZ = state.bC ^ state.bZ;
        state.bZ = state.bZ | state.d;
        state.bZ = state.bY ^ state.bZ;
        state.bu = state.bZ ^ state.bu;
        // The ~X mask zeroes bu wherever X is 1, so the term folded into a there is just bc.
        state.bu = ~state.X & state.bu;
        state.bu = state.bc ^ state.bu;
        state.a = state.bu ^ state.a;
        // bu is restarted from ao, bI and aW, masked by ~z, and combined with bN. It is then
        // XOR-ed through aw into o.
        state.bu = ~state.ao & state.H;
        state.bu = state.bI ^ state.bu;
        state.bu = state.bu | state.d;
        state.bu = state.aW ^ state.bu;
        state.bu = ~state.z & state.bu;
        state.bu = state.bN ^ state.bu;
        state.aw = state.bu ^ state.aw;
        state.o = state.aw ^ state.o;
        state.bO = state.ao ^ state.bO;
        state.au = state.bO ^ state.au;
        state.au = state.z | state.au;
        state.au = state.bR ^ state.au;
        // Where X is 1, au | X is all ones and aV ^ au becomes ~aV. So K is XOR-ed with ~aV in
        // those bit positions.
        state.au = state.au | state.X;
        state.au = state.aV ^ state.au;
        state.K = state.au ^ state.K;
        // au is reused as g | K with the freshly updated K. No line writes au again before it is
        // folded with ah further down, so that later step sees this value.
        state.au = state.g | state.K;
        // W takes s ^ (bA | ah) by XOR. Each of as, bU, bB and aP then combines its own entry
        // value with W; for example, as becomes bt ^ (as & W).
        state.ah = state.bA | state.ah;
        state.ah = state.s ^ state.ah;
        state.W = state.ah ^ state.W;
        state.as = state.as & state.W;
        state.as = state.bt ^ state.as;
        state.bU = ~state.bU & state.W;
        state.bU = state.bs ^ state.bU;
        state.bU = ~state.aI & state.bU;
        state.bB = ~state.bB & state.W;
        state.bB = state.bX ^ state.bB;
        // aP = as ^ (aI | (bk ^ (W & ~aP))) is folded into L. Wherever aI is 1 the bracket is all
        // ones, so L is XOR-ed with ~as in those bits.
        state.aP = ~state.aP & state.W;
        state.aP = state.bk ^ state.aP;
        state.aP = state.aI | state.aP;
        state.aP = state.as ^ state.aP;
        state.L = state.aP ^ state.L;
        state.aP = state.L | state.aZ;
        state.aP = state.cb ^ state.aP;
        state.aP = ~state.aP & state.h;
        state.bL = state.bL ^ state.L;
        state.cb = ~state.bQ & state.L;
        state.cb = state.bK ^ state.cb;
        // as = cb & h followed by cb ^ as reduces to cb & ~h. The result is then restricted to aj
        // & ~as before it is folded into w much later.
        state.as = state.cb & state.h;
        state.as = state.cb ^ state.as;
        state.as = ~state.as & state.aj;
        state.bi = state.L | state.bi;
        state.bi = state.az ^ state.bi;
        state.bi = state.h & state.bi;
        state.cd = ~state.L & state.cd;
        state.cd = state.aL ^ state.cd;
        state.cd = ~state.cd & state.h;
        state.bo = ~state.bo & state.L;
        state.bo = state.bQ ^ state.bo;
        state.cd = state.bo ^ state.cd;
        state.cc = ~state.L & state.cc;
        state.cc = state.ab ^ state.cc;
        state.aP = state.cc ^ state.aP;
        state.aP = state.aj & state.aP;
        state.bK = ~state.L & state.bK;
        state.bK = state.bJ ^ state.bK;
        state.bK = ~state.bK & state.h;
        state.bK = state.bL ^ state.bK;
        state.aP = state.bK ^ state.aP;
        state.c = state.aP ^ state.c;
        // aP, bK and cc all start as bF | c. bL = bF & ~c, and bo = (c | bF) ^ bF reduces to c &
        // ~bF. For example, c=1100 and bF=1010 give 1110, 0010 and 0100.
        state.aP = state.bF | state.c;
        state.bK = state.bF | state.c;
        state.bL = ~state.c & state.bF;
        state.cc = state.bF | state.c;
        state.bo = state.c | state.bF;
        state.bo = state.bF ^ state.bo;
        state.aZ = state.L | state.aZ;
        state.aZ = state.bT ^ state.aZ;
        // ap is folded into bi on the line before it is overwritten with v & ~L. Swapping these
        // two lines would feed the new ap into bi.
        state.ap = state.L | state.ap;
        state.ap = state.bQ ^ state.ap;
        state.bi = state.ap ^ state.bi;
        state.ap = ~state.L & state.v;
        state.bQ = ~state.L & state.bQ;
        state.bQ = state.ci ^ state.bQ;
        // ci starts as L | f, and bT and aL both take v & ci. ci is then narrowed to L & ~f for
        // the steps that follow.
        state.ci = state.L | state.f;
        state.bT = state.v & state.ci;
        state.aL = state.v & state.ci;
        state.ci = ~state.f & state.ci;
        state.bT = state.ci ^ state.bT;
        state.bT = ~state.bT & state.D;
        state.ci = ~state.L & state.v;
        state.cb = state.v & state.L;
        state.bk = ~state.L & state.f;
        state.aL = state.bk ^ state.aL;
        state.aX = state.aL ^ state.aX;
        state.aX = state.aG & state.aX;
        state.bk = state.v & state.bk;
        state.bk = state.f ^ state.bk;
        state.aL = state.L & state.f;
        state.cb = state.aL ^ state.cb;
        state.cb = ~state.cb & state.D;
        state.cb = state.bk ^ state.cb;
        state.bX = state.v & state.aL;
        state.bX = ~state.bX & state.D;
        state.bX = state.bq ^ state.bX;
        state.aX = state.bX ^ state.aX;
        // bX = aX | br has to be taken before aX is overwritten with aX & br on the next line.
        // Otherwise, bX would see the already narrowed value.
        state.bX = state.aX | state.br;
        state.aX = state.br & state.aX;
        state.bq = ~state.aL & state.v;
        state.bq = ~state.bq & state.D;
        state.bs = ~state.aL & state.v;
        state.bs = state.L ^ state.bs;
        state.aS = state.bs ^ state.aS;
        state.aS = ~state.aS & state.aG;
        state.ci = state.aL ^ state.ci;
        state.bs = state.D & state.ci;
        state.bs = state.bk ^ state.bs;
        state.bs = ~state.bs & state.aG;
        state.ci = state.D & state.ci;
        state.aL = ~state.aL & state.f;
        state.ap = state.aL ^ state.ap;
        state.ci = state.ap ^ state.ci;
        state.ci = ~state.ci & state.aG;
        state.ci = state.cb ^ state.ci;
        state.aL = ~state.aL & state.v;
        state.aL = state.L ^ state.aL;
        state.bT = state.aL ^ state.bT;
        state.aS = state.bT ^ state.aS;
        state.bT = state.aS | state.br;
        state.bT = state.ci ^ state.bT;
        state.bT = state.bT ^ state.W;
        // cc still holds bF | c, so this gives bT & ~(bF | c): bT kept only where both bF and c
        // are 0.
        state.cc = ~state.cc & state.bT;
        state.aS = state.br & state.aS;
        state.aS = state.ci ^ state.aS;
        state.I = state.aS ^ state.I;
        state.aS = ~state.I & state.bo;
        state.bq = state.aL ^ state.bq;
        state.bs = state.bq ^ state.bs;
        state.aX = state.bs ^ state.aX;
        state.aa = state.aX ^ state.aa;
        state.bX = state.bs ^ state.bX;
        state.ak = state.bX ^ state.ak;
        // bX = a ^ (ak & ~a) reduces to a | ak, and bs = a & ak. For example, a=1100 and ak=1010
        // give 1110 and 1000.
        state.bX = ~state.a & state.ak;
        state.bX = state.a ^ state.bX;
        state.bs = state.ak & state.a;
        state.aK = state.L | state.aK;
        state.aK = state.bz ^ state.aK;
        state.aK = ~state.aK & state.h;
        state.aK = state.bQ ^ state.aK;
        state.as = state.aK ^ state.as;
        state.w = state.as ^ state.w;
        state.aU = state.L | state.aU;
        state.aU = state.az ^ state.aU;
        state.aU = ~state.aU & state.h;
        state.aU = state.ba ^ state.aU;
        state.aU = ~state.aU & state.aj;
        state.aU = state.bi ^ state.aU;
        state.e = state.aU ^ state.e;
        // Pairings of the new e with u: aU = e & u, bi = u & ~e, ba = e & ~u, as = u & ~e, bQ = e
        // ^ u, bz = e | u, and aX = (e | u) & ~u, which equals ba. With e=1100 and u=1010 these
        // are 1000, 0010, 0100, 0010, 0110, 1110 and 0100.
        state.aU = state.e & state.u;
        state.bi = ~state.aU & state.u;
        state.ba = ~state.u & state.e;
        state.az = ~state.K & state.ba;
        state.as = ~state.e & state.u;
        state.aK = state.K & state.as;
        state.bQ = state.e ^ state.u;
        state.bz = state.u | state.e;
        state.aX = ~state.u & state.bz;
        state.bJ = state.L | state.bJ;
        state.bJ = state.bj ^ state.bJ;
        state.bJ = state.bJ & state.h;
        state.bJ = state.aZ ^ state.bJ;
        state.bJ = state.bJ & state.aj;
        state.bJ = state.cd ^ state.bJ;
        state.q = state.bJ ^ state.q;
        state.bd = ~state.bd & state.W;
        state.bd = state.n ^ state.bd;
        state.bd = state.aI | state.bd;
        state.bh = state.W & state.bh;
        state.bh = state.bg ^ state.bh;
        state.bU = state.bh ^ state.bU;
        state.p = state.bU ^ state.p;
        state.bU = state.p ^ state.N;
        state.bh = state.bU & state.F;
        state.bh = state.bV ^ state.bh;
        state.at = state.bh ^ state.at;
        // bh = p & ~aj, so aj | bh reduces to aj | p. bg becomes F & bh & N, because bh ^ (bh &
        // ~N) keeps only the bits where N is 1.
        state.bh = ~state.aj & state.p;
        state.bV = state.aj | state.bh;
        state.bV = ~state.N & state.bV;
        state.bg = ~state.N & state.bh;
        state.bg = state.bh ^ state.bg;
        state.bg = state.bg & state.F;
        state.n = state.bh ^ state.N;
        state.n = state.F & state.n;
        state.bh = state.N | state.bh;
        state.bJ = state.p ^ state.aj;
        state.bG = state.bJ ^ state.bG;
        // cd takes the same value p & ~N twice. The first copy is folded into aq; the second
        // starts a separate chain that ends in cd ^ bM.
        state.cd = ~state.N & state.p;
        state.aq = state.cd ^ state.aq;
        state.aq = ~state.x & state.aq;
        state.cd = ~state.N & state.p;
        state.cd = state.bJ ^ state.cd;
        state.cd = state.cd & state.F;
        state.cd = state.bV ^ state.cd;
        state.cd = state.x | state.cd;
        state.bV = state.p | state.aj;
        state.aZ = ~state.bV & state.F;
        state.aZ = state.bU ^ state.aZ;
        state.aB = state.aZ ^ state.aB;
        state.bV = state.N | state.bV;
        state.bV = state.p ^ state.bV;
        // aZ = aj & ~p, and bU = aj & ~aZ reduces to aj & p. For example, aj=1100 and p=1010 give
        // 0100 and 1000.
        state.aZ = ~state.p & state.aj;
        state.bU = ~state.aZ & state.aj;
        state.bU = state.N | state.bU;
        state.bU = state.aZ ^ state.bU;
        state.bU = state.F & state.bU;
        state.bU = state.bJ ^ state.bU;
        state.ce = state.bU ^ state.ce;
        state.ay = state.aZ ^ state.ay;
        state.ay = ~state.x & state.ay;
        state.ay = state.bg ^ state.ay;
        state.ay = ~state.ay & state.h;
        state.ay = state.aB ^ state.ay;
        state.G = state.ay ^ state.G;
        // Pairings of q and the new G: ay = G & ~q, and aB = G & ~ay reduces to G & q, the same
        // value as bU. bj and aL both reduce to q | G, bq = q & ~G, and ci = q ^ G. With q=1100
        // and G=1010 these are 0010, 1000, 1110, 0100 and 0110.
        state.ay = ~state.q & state.G;
        state.aB = ~state.ay & state.G;
        state.bg = state.a | state.G;
        state.bU = state.G & state.q;
        state.bJ = state.bU & state.a;
        state.bj = state.q | state.G;
        state.bq = ~state.G & state.q;
        state.aL = state.bq | state.G;
        state.ci = state.q ^ state.G;
        state.cb = state.a | state.ci;
        state.aZ = state.N | state.aZ;
        state.n = state.aZ ^ state.n;
        state.bM = state.n ^ state.bM;
        state.bM = state.h & state.bM;
        state.bM = state.ce ^ state.bM;
        state.Y = state.bM ^ state.Y;
        state.bM = state.p & state.aj;
        state.bh = state.bM ^ state.bh;
        state.bh = state.F | state.bh;
        state.bh = state.by ^ state.bh;
        state.aQ = state.bh ^ state.aQ;
        state.aQ = state.aQ & state.h;
        state.aQ = state.at ^ state.aQ;
        state.C = state.aQ ^ state.C;
        // aQ = K & ~(C | g). ce and by both end up as g & ~C & ~K, while n keeps the unmasked g &
        // ~C.
        state.aQ = state.C | state.g;
        state.aQ = ~state.aQ & state.K;
        state.at = state.C | state.K;
        state.bh = state.C | state.g;
        state.by = ~state.C & state.g;
        state.ce = ~state.K & state.by;
        state.by = ~state.K & state.by;
        state.n = ~state.C & state.g;
        state.bM = ~state.N & state.bM;
        state.aZ = state.bM & state.F;
        state.aZ = state.bG ^ state.aZ;
        state.aq = state.aZ ^ state.aq;
        state.aq = ~state.aq & state.h;
        state.bM = ~state.bM & state.F;
        state.bM = state.bV ^ state.bM;
        state.cd = state.bM ^ state.cd;
        state.aq = state.cd ^ state.aq;
        state.ac = state.aq ^ state.ac;
        state.aq = ~state.a & state.ac;
        state.bl = ~state.bl & state.W;
        state.bl = state.aR ^ state.bl;
        state.bd = state.bl ^ state.bd;
        state.t = state.bd ^ state.t;
        // bd is rebuilt as ~l & (bE ^ (d & ~t)) using the t just updated. Every later value in
        // this group depends on the new t.
        state.bd = ~state.t & state.d;
        state.bd = state.bE ^ state.bd;
        state.bd = ~state.l & state.bd;
        state.cg = state.t | state.cg;
        state.cg = state.aN ^ state.cg;
        state.cg = state.cg ^ state.l;
        state.bl = ~state.t & state.aO;
        state.bl = state.bm ^ state.bl;
        state.aR = state.t | state.aN;
        state.aR = state.d ^ state.aR;
        state.be = state.aR ^ state.be;
        state.aR = ~state.t & state.J;
        state.aR = state.aO ^ state.aR;
        state.aR = state.aR & state.l;
        state.cd = state.t | state.J;
        state.cd = state.aN ^ state.cd;
        state.cd = state.l | state.cd;
        state.bM = state.t | state.J;
        state.bV = state.bm ^ state.t;
        state.bV = ~state.bV & state.l;
        state.bV = state.bM ^ state.bV;
        state.bV = state.af | state.bV;
        state.bM = ~state.t & state.d;
        state.bM = state.l | state.bM;
        // aZ = bE ^ (bE & ~t) reduces to bE & t. It is folded into bw, bd, aR and cf before being
        // overwritten.
        state.aZ = ~state.t & state.bE;
        state.aZ = state.bE ^ state.aZ;
        state.bw = state.aZ ^ state.bw;
        state.bw = state.af | state.bw;
        state.bd = state.aZ ^ state.bd;
        state.bd = state.af | state.bd;
        state.aR = state.aZ ^ state.aR;
        state.aR = ~state.af & state.aR;
        state.aR = state.t ^ state.aR;
        state.aR = ~state.aR & state.B;
        state.cf = state.aZ ^ state.cf;
        state.aZ = state.l | state.t;
        state.bV = state.aZ ^ state.bV;
        state.bV = ~state.bV & state.B;
        // aZ = J ^ ((J ^ (bm & ~t)) & l) selects, bit by bit, bm & ~t where l is 1 and J where l
        // is 0. For example, J=0101, bm & ~t = 0011 and l=1100 give 0001.
        state.aZ = ~state.t & state.bm;
        state.aZ = state.J ^ state.aZ;
        state.aZ = state.aZ & state.l;
        state.aZ = state.J ^ state.aZ;
        state.aZ = state.af | state.aZ;
        state.bG = state.t | state.aN;
        state.bE = ~state.t & state.bE;
        state.bE = state.aO ^ state.bE;
        state.ax = state.bE ^ state.ax;
        state.ax = ~state.af & state.ax;
        state.ax = state.cg ^ state.ax;
        state.cg = ~state.t & state.bv;
        state.cg = state.d ^ state.cg;
        state.cg = state.cg & state.l;
        state.cg = state.bG ^ state.cg;
        state.bw = state.cg ^ state.bw;
        state.bm = ~state.t & state.bm;
        state.bm = state.aN ^ state.bm;
        state.aN = ~state.bm & state.l;
        state.aN = state.bl ^ state.aN;
        state.aZ = state.aN ^ state.aZ;
        state.bV = state.aZ ^ state.bV;
        state.Q = state.bV ^ state.Q;
        state.bM = state.bm ^ state.bM;
        state.bd = state.bM ^ state.bd;
        state.aR = state.bd ^ state.aR;
        state.M = state.aR ^ state.M;
        state.ch = state.t | state.ch;
        state.ch = state.bv ^ state.ch;
        state.cd = state.ch ^ state.cd;
        state.cd = ~state.af & state.cd;
        state.cd = state.cf ^ state.cd;
        state.cd = ~state.cd & state.B;
        state.cd = state.bw ^ state.cd;
        state.y = state.cd ^ state.y;
        // cd = c | y opens a long group that mixes c, y, bF, bT and G. Most of the fields written
        // here are scratch values whose earlier contents have already been consumed.
        state.cd = state.c | state.y;
        state.aP = state.cd ^ state.aP;
        state.cc = state.aP ^ state.cc;
        state.cc = ~state.cc & state.G;
        state.cd = state.bF | state.cd;
        state.cd = state.bT | state.cd;
        state.aL = state.y & state.aL;
        state.aL = state.G ^ state.aL;
        state.bw = state.bF | state.y;
        state.cf = state.y & state.bq;
        state.bv = state.c ^ state.y;
        state.aR = state.bT | state.bv;
        state.bd = ~state.bF & state.bv;
        state.bd = state.c ^ state.bd;
        state.bM = state.bv ^ state.bF;
        state.bm = ~state.bF & state.bv;
        state.bV = state.y & state.G;
        state.bV = state.a | state.bV;
        state.bV = state.aL ^ state.bV;
        state.aL = ~state.y & state.c;
        state.aZ = ~state.bF & state.aL;
        state.aZ = ~state.bT & state.aZ;
        state.cd = state.aL ^ state.cd;
        state.cd = ~state.cd & state.G;
        // aN = (c & ~y) | y, which equals c | y. It is then combined with bF into bl.
        state.aN = state.aL | state.y;
        state.bl = state.aN ^ state.bF;
        state.aZ = state.bl ^ state.aZ;
        state.aL = ~state.bT & state.aL;
        state.aL = state.aP ^ state.aL;
        state.aL = state.G & state.aL;
        state.aL = state.aZ ^ state.aL;
        state.aZ = state.y & state.c;
        state.aP = ~state.bT & state.aZ;
        state.aP = state.bd ^ state.aP;
        state.aP = ~state.aP & state.G;
        state.bl = ~state.bF & state.aZ;
        state.bl = state.aZ ^ state.bl;
        state.aR = state.bl ^ state.aR;
        state.aR = ~state.aR & state.G;
        state.bl = ~state.bT & state.bl;
        state.bl = state.bw ^ state.bl;
        state.aP = state.bl ^ state.aP;
        state.aZ = state.bT | state.aZ;
        state.aZ = state.bM ^ state.aZ;
        state.cd = state.aZ ^ state.cd;
        state.aZ = state.ci ^ state.y;
        state.bM = ~state.bq & state.y;
        state.bM = state.bU ^ state.bM;
        state.bl = state.y & state.bU;
        state.cb = state.bl ^ state.cb;
        state.bl = ~state.bF & state.y;
        state.bK = state.y ^ state.bK;
        state.bw = ~state.bK & state.bT;
        state.bw = state.bd ^ state.bw;
        state.aR = state.bw ^ state.aR;
        state.bw = ~state.ci & state.y;
        state.bw = state.ci ^ state.bw;
        state.bj = ~state.bj & state.y;
        state.bj = state.bq ^ state.bj;
        // bd = y & ~c, and cg = y & ~bd reduces to y & c. For example, y=1100 and c=1010 give 0100
        // and 1000.
        state.bd = ~state.c & state.y;
        state.cg = ~state.bd & state.y;
        state.bG = state.bF | state.cg;
        state.bG = state.bv ^ state.bG;
        state.bG = state.bG & ~state.bT;
        state.bG = state.bK ^ state.bG;
        state.cc = state.bG ^ state.cc;
        state.bm = state.cg ^ state.bm;
        state.bl = state.cg ^ state.bl;
        state.cg = ~state.bF & state.bd;
        state.cg = state.bd ^ state.cg;
        state.bG = ~state.cg & state.G;
        state.bK = state.bF | state.bd;
        state.bK = state.bd ^ state.bK;
        state.bK = ~state.bK & state.bT;
        state.bK = state.bv ^ state.bK;
        state.bG = state.bK ^ state.bG;
        state.bK = state.bT | state.bd;
        state.bK = state.bl ^ state.bK;
        state.bK = state.G & state.bK;
        state.bK = state.cg ^ state.bK;
        state.bd = state.bF | state.bd;
        state.bd = state.aN ^ state.bd;
        state.bd = state.bT | state.bd;
        state.bd = state.bm ^ state.bd;
        state.bd = state.bd ^ state.G;
        // ay and aB still hold G & ~q and G & q from the q/G pairings. Neither field is written in
        // between, so these lines see those values.
        state.bm = ~state.ay & state.y;
        state.bm = state.aB ^ state.bm;
        state.aN = state.a | state.bm;
        state.aN = state.bj ^ state.aN;
        state.bm = state.a | state.bm;
        state.bm = state.ay ^ state.bm;
        state.bj = state.y & ~state.G;
        state.bj = state.bq ^ state.bj;
        state.bj = state.a | state.bj;
        state.bj = state.bM ^ state.bj;
        state.aB = state.y & ~state.aB;
        state.aB = state.ci ^ state.aB;
        state.aB = state.a | state.aB;
        state.aB = state.cf ^ state.aB;
        state.cf = ~state.G & state.y;
        state.cf = state.G ^ state.cf;
        state.ci = ~state.a & state.cf;
        state.ci = state.y ^ state.ci;
        state.cf = state.a | state.cf;
        state.ay = state.ay & state.y;
        state.ay = state.G ^ state.ay;
        state.cf = state.ay ^ state.cf;
        state.bM = state.a | state.ay;
        state.bM = state.aZ ^ state.bM;
        state.bq = ~state.G & state.y;
        state.bq = state.a | state.bq;
        state.bq = state.bw ^ state.bq;
        state.bU = state.y & state.bU;
        state.bU = state.q ^ state.bU;
        state.bU = state.a & state.bU;
        state.bU = state.aZ ^ state.bU;
        state.aJ = state.ch ^ state.aJ;
        state.aJ = state.af | state.aJ;
        state.aJ = state.be ^ state.aJ;
        state.aJ = state.aJ & state.B;
        state.aJ = state.ax ^ state.aJ;
        state.S = state.aJ ^ state.S;
        // Pairings of the new S and g: aJ = S & ~g, ax = g & ~S, aZ = S ^ g, cg = S & g, bl = g &
        // ~S, and later ap = g | S. With S=1100 and g=1010 these are 0100, 0010, 0110, 1000, 0010
        // and 1110.
        state.aJ = ~state.g & state.S;
        state.ax = ~state.S & state.g;
        state.be = ~state.C & state.ax;
        state.be = state.ax ^ state.be;
        state.be = ~state.K & state.be;
        state.ax = ~state.C & state.ax;
        state.ax = state.aJ ^ state.ax;
        state.ch = ~state.K & state.ax;
        state.ax = ~state.K & state.ax;
        state.aZ = state.S ^ state.g;
        state.bw = ~state.C & state.aZ;
        state.cg = state.S & state.g;
        state.bl = ~state.cg & state.g;
        state.at = state.bl ^ state.at;
        state.bv = state.C | state.bl;
        state.bv = state.aJ ^ state.bv;
        state.bv = state.bv ^ state.K;
        state.bh = state.bl ^ state.bh;
        state.bE = ~state.K & state.bh;
        state.ax = state.bh ^ state.ax;
        state.n = state.cg ^ state.n;
        state.ce = state.n ^ state.ce;
        state.aO = ~state.C & state.cg;
        state.aO = ~state.K & state.aO;
        state.aO = state.bl ^ state.aO;
        state.bl = state.C | state.cg;
        state.ap = state.g | state.S;
        state.bk = ~state.C & state.ap;
        // bt = (C | ap) ^ ap reduces to C & ~ap, and is then XOR-ed with K.
        state.bt = state.C | state.ap;
        state.bt = state.ap ^ state.bt;
        state.bt = state.bt ^ state.K;
        state.ah = state.C | state.ap;
        state.ah = state.aJ ^ state.ah;
        state.au = state.ah ^ state.au;
        state.ah = ~state.C & state.ap;
        state.ah = state.cg ^ state.ah;
        state.ah = ~state.K & state.ah;
        // Because ap is g | S, ap & ~g equals S & ~g, the same value aJ held earlier.
        state.aJ = ~state.g & state.ap;
        state.ch = state.aJ ^ state.ch;
        state.bw = state.aJ ^ state.bw;
        state.by = state.bw ^ state.by;
        state.bw = ~state.bw & state.K;
        state.bw = state.bh ^ state.bw;
        state.bh = state.C | state.aJ;
        state.bh = state.cg ^ state.bh;
        state.bE = state.bh ^ state.bE;
        state.bk = state.aJ ^ state.bk;
        state.bk = state.K | state.bk;
        state.bk = state.n ^ state.bk;
        state.ap = state.C | state.ap;
        state.ap = state.aZ ^ state.ap;
        state.ah = state.ap ^ state.ah;
        // W is rewritten as ar ^ (aA & W). All earlier reads of W are done, so the new value only
        // serves the b and r group that follows.
        state.W = state.aA & state.W;
        state.W = state.ar ^ state.W;
        state.aI = state.W | state.aI;
        state.aI = state.bB ^ state.aI;
        state.b = state.aI ^ state.b;
        // aI = r & b, and bB = r & ~aI reduces to r & ~b. Likewise, av = aI & ~z followed by aI ^
        // av reduces to r & b & z. For example, r=1100, b=1010 and z=1001 give 1000, 0100 and
        // 1000.
        state.aI = state.r & state.b;
        state.bB = state.r & ~state.aI;
        state.bB = state.z | state.bB;
        state.bB = state.H & state.bB;
        state.av = state.aI ^ state.av;
        state.av = ~state.av & state.H;
        state.bD = state.av ^ state.bD;
        state.bD = state.al | state.bD;
        state.av = state.aI & ~state.z;
        state.av = state.aI ^ state.av;
        state.aI = state.H & state.av;
        state.av = ~state.av & state.H;
        // W = b ^ r. ar and aA start as z | W, and aA ^ W reduces to z & ~W. ap reduces to W & z.
        // With b=1100, r=1010 and z=0011 these are 0110, 0111, 0001 and 0010.
        state.W = state.b ^ state.r;
        state.ar = state.z | state.W;
        state.aA = state.z | state.W;
        state.aA = state.W ^ state.aA;
        state.aA = ~state.aA & state.H;
        state.ap = state.W & ~state.z;
        state.ap = state.W ^ state.ap;
        state.aI = state.ap ^ state.aI;
        state.bB = state.ap ^ state.bB;
        state.aH = state.W ^ state.aH;
        state.aA = state.aH ^ state.aA;
        state.aA = state.j | state.aA;
        state.aA = state.bB ^ state.aA;
        state.aA = state.al | state.aA;
        state.bB = state.H & state.aH;
        state.aH = ~state.H & state.aH;
        state.W = state.z | state.W;
        state.W = state.b ^ state.W;
        state.ap = ~state.r & state.b;
        state.ap = state.ap ^ state.z;
        state.aH = state.ap ^ state.aH;
        state.aZ = state.z | state.b;
        state.aZ = ~state.aZ & state.H;
        state.aZ = state.W ^ state.aZ;
        state.aZ = ~state.j & state.aZ;
        // W = b | r, read once for n, is then narrowed to b & ~r for bB.
        state.W = state.b | state.r;
        state.n = state.H & state.W;
        state.n = state.ap ^ state.n;
        state.aZ = state.n ^ state.aZ;
        state.W = ~state.r & state.W;
        state.bB = state.W ^ state.bB;
        state.bB = state.j | state.bB;
        state.bB = state.aI ^ state.bB;
        state.bB = state.al & state.bB;
        state.an = state.b | state.an;
        state.an = state.aT ^ state.an;
        state.ai = state.an ^ state.ai;
        // After ai takes an by XOR, ax = w | (ai & ~w) reduces to w | ai. Similarly, aO = w & ~(w
        // & ~ai) reduces to w & ai.
        state.an = state.M | state.ai;
        state.by = ~state.by & state.ai;
        state.by = state.ax ^ state.by;
        state.at = state.ai & state.at;
        state.at = state.be ^ state.at;
        state.at = state.at | state.aa;
        state.be = ~state.w & state.ai;
        state.ax = state.w | state.be;
        state.aQ = ~state.aQ & state.ai;
        state.aQ = state.bE ^ state.aQ;
        state.bl = ~state.bl & state.ai;
        state.bl = state.ch ^ state.bl;
        state.bl = state.aa | state.bl;
        state.ch = state.w | state.ai;
        state.aO = state.ai & state.aO;
        state.aO = state.bv ^ state.aO;
        state.at = state.aO ^ state.at;
        state.d = state.at ^ state.d;
        state.ah = ~state.ah & state.ai;
        state.ah = state.bw ^ state.ah;
        state.bl = state.ah ^ state.bl;
        state.bl = state.bl ^ state.r;
        state.ah = state.ai & state.w;
        state.bw = ~state.ai & state.w;
        state.at = ~state.bw & state.M;
        state.aO = ~state.bw & state.w;
        state.au = state.ai & state.au;
        state.au = state.bt ^ state.au;
        state.au = state.aa | state.au;
        state.au = state.aQ ^ state.au;
        state.x = state.au ^ state.x;
        state.ce = state.ai & state.ce;
        state.ce = state.bk ^ state.ce;
        state.ce = ~state.aa & state.ce;
        state.ce = state.by ^ state.ce;
        state.f = state.ce ^ state.f;
        state.ce = state.ai ^ state.w;
        state.bx = state.b | state.bx;
        state.bx = state.aC ^ state.bx;
        state.k = state.bx ^ state.k;
        // bx = r ^ (b & ~z) is folded into av. It is then reused as (z | b) ^ b, which reduces to
        // z & ~b.
        state.bx = ~state.z & state.b;
        state.bx = state.r ^ state.bx;
        state.av = state.bx ^ state.av;
        state.bx = state.z | state.b;
        state.bx = state.b ^ state.bx;
        state.aC = ~state.bx & state.H;
        state.aC = state.ar ^ state.aC;
        state.aC = state.j | state.aC;
        state.bH = state.b | state.bH;
        state.bH = state.bW ^ state.bH;
        state.i = state.bH ^ state.i;
        state.bV = state.i & state.bV;
        state.bV = state.bm ^ state.bV;
        state.bV = state.ak & state.bV;
        state.cb = state.i & state.cb;
        state.cb = state.aB ^ state.cb;
        state.cb = state.cb | state.ak;
        state.ay = state.i & state.ay;
        state.ay = state.bJ ^ state.ay;
        state.ay = state.ak | state.ay;
        state.bq = state.i & state.bq;
        state.bq = state.aN ^ state.bq;
        state.bq = ~state.ak & state.bq;
        state.cf = state.i & state.cf;
        state.cf = state.bj ^ state.cf;
        state.ay = state.cf ^ state.ay;
        state.P = state.ay ^ state.P;
        state.ci = ~state.ci & state.i;
        state.ci = state.bM ^ state.ci;
        state.cb = state.ci ^ state.cb;
        state.B = state.cb ^ state.B;
        // cb = f ^ (f & ~B) reduces to f & B. bM = B | f, ay = f ^ B and cf = f & ~B. With f=1100
        // and B=1010 these are 1000, 1110, 0110 and 0100.
        state.cb = state.f & ~state.B;
        state.cb = state.f ^ state.cb;
        state.bM = state.B | state.f;
        state.ay = state.f ^ state.B;
        state.cf = ~state.B & state.f;
        state.bV = state.ci ^ state.bV;
        state.F = state.bV ^ state.F;
        state.bg = state.i & state.bg;
        state.bg = state.bU ^ state.bg;
        state.bq = state.bg ^ state.bq;
        state.aG = state.bq ^ state.aG;
        state.bq = state.f | state.aG;
        state.bg = ~state.aG & state.f;
        state.am = ~state.b & state.am;
        state.am = state.bP ^ state.am;
        state.ag = state.am ^ state.ag;
        state.am = state.Q & state.ag;
        state.bP = state.I ^ state.ag;
        state.bU = state.Q & state.bP;
        state.bV = ~state.ag & state.I;
        state.ci = state.ag | state.bV;
        state.bj = state.I | state.ag;
        state.aN = ~state.I & state.ag;
        state.bJ = ~state.aN & state.ag;
        state.aB = ~state.aN & state.Y;
        state.bm = ~state.z & state.b;
        state.bH = ~state.H & state.bm;
        state.bH = state.j | state.bH;
        state.bH = state.aH ^ state.bH;
        state.bD = state.bH ^ state.bD;
        state.O = state.bD ^ state.O;
        // The masks ~bK & O, ~aL & O, ~aR & O and aP & O bring the new O into pending terms. Those
        // terms then update p, L and t in that order.
        state.bK = ~state.bK & state.O;
        state.bK = state.bG ^ state.bK;
        state.p = state.bK ^ state.p;
        state.bK = ~state.x & state.p;
        state.bG = state.F | state.p;
        state.bD = state.x & state.p;
        state.aL = ~state.aL & state.O;
        state.aL = state.cc ^ state.aL;
        state.aL = state.aL ^ state.b;
        state.cc = state.bl & state.aL;
        state.aR = ~state.aR & state.O;
        state.aR = state.bd ^ state.aR;
        state.L = state.aR ^ state.L;
        state.aR = ~state.f & state.L;
        state.bd = state.f | state.L;
        state.aP = state.aP & state.O;
        state.aP = state.cd ^ state.aP;
        state.t = state.aP ^ state.t;
        state.aP = ~state.B & state.t;
        state.cd = state.B | state.t;
        state.bm = state.H & state.bm;
        state.bm = state.bx ^ state.bm;
        state.bm = state.j | state.bm;
        state.bm = state.av ^ state.bm;
        state.bB = state.bm ^ state.bB;
        state.A = state.bB ^ state.A;
        state.bB = ~state.bj & state.A;
        state.bB = state.Q & state.bB;
        state.av = ~state.ag & state.A;
        state.av = state.Q | state.av;
        state.bj = state.bj ^ state.A;
        state.bB = state.bj ^ state.bB;
        state.bx = state.A & state.I;
        state.bx = state.ag ^ state.bx;
        state.bx = state.Q & state.bx;
        state.bH = ~state.aN & state.A;
        state.bH = state.bV ^ state.bH;
        state.aH = state.Q & state.bH;
        state.aH = state.bJ ^ state.aH;
        state.bW = state.A & state.ci;
        state.bW = state.I ^ state.bW;
        state.am = state.bW ^ state.am;
        state.am = state.Y & state.am;
        // ar and bW both become c | bF | A. bW ^ A then reduces to (c | bF) & ~A.
        state.bW = state.bF | state.A;
        state.ar = state.c | state.bW;
        state.bW = state.c | state.bW;
        state.bW = state.A ^ state.bW;
        state.by = ~state.I & state.A;
        state.by = state.bP ^ state.by;
        state.bk = state.Q & state.by;
        state.by = ~state.Q & state.by;
        state.au = ~state.bJ & state.A;
        state.au = state.ag ^ state.au;
        state.aQ = state.A & state.bF;
        state.bt = ~state.I & state.aQ;
        state.bt = state.bo ^ state.bt;
        state.bt = ~state.bb & state.bt;
        state.bv = ~state.c & state.aQ;
        state.bE = state.aQ ^ state.c;
        state.bE = state.bE | state.I;
        state.bE = state.aQ ^ state.bE;
        state.bE = state.bb | state.bE;
        state.aT = ~state.aN & state.A;
        state.aT = state.aN ^ state.aT;
        state.aT = ~state.Q & state.aT;
        state.aT = state.bH ^ state.aT;
        state.aB = state.aT ^ state.aB;
        state.aT = state.bF ^ state.A;
        state.ar = state.aT ^ state.ar;
        state.bH = state.I & state.ar;
        state.bH = state.bb | state.bH;
        state.ar = ~state.ar & state.I;
        state.aI = state.c | state.aT;
        state.W = state.aI | state.I;
        state.W = state.bW ^ state.W;
        state.bE = state.W ^ state.bE;
        state.bE = state.k & state.bE;
        state.aI = ~state.I & state.aI;
        state.W = state.A & ~state.bF;
        state.aS = state.W ^ state.aS;
        state.aS = ~state.bb & state.aS;
        state.bW = state.W ^ state.c;
        state.W = ~state.W & state.A;
        state.W = state.c | state.W;
        state.W = state.aQ ^ state.W;
        state.W = ~state.W & state.I;
        state.W = state.aT ^ state.W;
        state.n = state.A & state.aN;
        state.n = state.aN ^ state.n;
        state.n = ~state.n & state.Q;
        state.n = state.bj ^ state.n;
        state.am = state.n ^ state.am;
        state.n = ~state.I & state.A;
        state.n = state.ag ^ state.n;
        state.by = state.n ^ state.by;
        state.by = ~state.by & state.Y;
        state.bj = ~state.n & state.Q;
        state.bj = state.au ^ state.bj;
        state.bj = state.Y & state.bj;
        state.au = ~state.bP & state.A;
        state.au = state.bP ^ state.au;
        state.bU = state.au ^ state.bU;
        state.bU = ~state.bU & state.Y;
        state.bU = state.aH ^ state.bU;
        state.bU = state.e | state.bU;
        state.au = ~state.au & state.Q;
        state.aH = ~state.bV & state.A;
        state.aH = state.bP ^ state.aH;
        state.aH = state.Q | state.aH;
        state.aH = state.n ^ state.aH;
        state.bj = state.aH ^ state.bj;
        state.bU = state.bj ^ state.bU;
        // h takes bU by XOR, and bG, which holds F | p, is immediately narrowed with the new h.
        state.h = state.bU ^ state.h;
        state.bG = state.h & state.bG;
        state.bU = ~state.I & state.A;
        state.bU = state.bJ ^ state.bU;
        state.bJ = ~state.bU & state.Q;
        state.bJ = state.bU ^ state.bJ;
        state.bU = state.A & state.ag;
        state.bU = state.bP ^ state.bU;
        state.bP = state.Q & state.bU;
        state.bP = state.I ^ state.bP;
        state.bP = state.Y & state.bP;
        state.bP = state.bx ^ state.bP;
        state.bP = state.e | state.bP;
        state.av = state.bU ^ state.av;
        state.by = state.av ^ state.by;
        state.bP = state.by ^ state.bP;
        state.v = state.bP ^ state.v;
        // bP = L & ~v, and by = L & ~bP reduces to L & v. For example, L=1100 and v=1010 give 0100
        // and 1000.
        state.bP = ~state.v & state.L;
        state.by = ~state.bP & state.L;
        state.bd = state.bP ^ state.bd;
        state.bd = state.bd & ~state.aG;
        state.bd = state.v ^ state.bd;
        state.av = state.f | state.bP;
        state.av = state.L ^ state.av;
        state.av = state.aG | state.av;
        state.bU = state.f | state.bP;
        state.bx = ~state.f & state.bP;
        state.bj = ~state.L & state.v;
        state.aH = state.f | state.bj;
        state.n = state.f | state.bj;
        state.n = state.by ^ state.n;
        state.by = state.L | state.bj;
        state.aH = state.by ^ state.aH;
        state.aH = state.aG | state.aH;
        state.by = ~state.f & state.by;
        state.by = state.v ^ state.by;
        state.aH = state.by ^ state.aH;
        state.bj = ~state.f & state.bj;
        state.bj = state.bP ^ state.bj;
        state.bg = state.bj ^ state.bg;
        state.bj = state.L | state.v;
        state.aR = state.bj ^ state.aR;
        state.bj = ~state.aR & state.aG;
        state.bj = state.v ^ state.bj;
        state.av = state.aR ^ state.av;
        state.aR = state.v ^ state.f;
        state.bP = state.aR | state.aG;
        state.bP = state.bx ^ state.bP;
        state.aR = state.aR | state.aG;
        state.aR = state.n ^ state.aR;
        state.n = state.v ^ state.L;
        state.bU = state.n ^ state.bU;
        state.bq = state.bU ^ state.bq;
        state.bU = state.A & state.ci;
        state.au = state.bU ^ state.au;
        state.au = state.Y & state.au;
        state.au = state.bB ^ state.au;
        state.au = ~state.e & state.au;
        state.au = state.aB ^ state.au;
        state.af = state.au ^ state.af;
        // With the new af, au and aB both equal af & ~P, while bB, bU and by all equal af & P. For
        // example, af=1100, P=1010 and d=0110 give 0100 and 1000, n = af & d = 0100, and bx = d &
        // (P ^ af) = 0110.
        state.au = ~state.P & state.af;
        state.aB = ~state.P & state.af;
        state.bB = state.af & state.P;
        state.bU = state.af & state.P;
        state.n = state.af & state.d;
        state.bx = state.P ^ state.af;
        state.bx = state.d & state.bx;
        state.by = state.af & state.P;
        state.ci = state.A & state.ci;
        state.ci = state.bV ^ state.ci;
        state.bk = state.ci ^ state.bk;
        state.bk = ~state.bk & state.Y;
        state.bk = state.bJ ^ state.bk;
        state.bk = ~state.e & state.bk;
        state.bk = state.am ^ state.bk;
        state.V = state.bk ^ state.V;
        // bk = bF & ~A, and am = bk | A reduces to A | bF.
        state.bk = ~state.A & state.bF;
        state.am = state.bk | state.A;
        state.bJ = ~state.c & state.am;
        state.bJ = state.bF ^ state.bJ;
        state.aI = state.bJ ^ state.aI;
        state.bH = state.aI ^ state.bH;
        state.bE = state.bH ^ state.bE;
        state.bE = state.bE ^ state.z;
        // bH and ci both equal bl | bE, and aI and bV both equal bE & ~bl, all taken from bE after
        // z was XOR-ed in.
        state.bH = state.bl | state.bE;
        state.aI = ~state.bl & state.bE;
        state.ci = state.bl | state.bE;
        state.bV = ~state.bl & state.bE;
        state.ar = state.bJ ^ state.ar;
        state.am = ~state.c & state.am;
        state.am = ~state.I & state.am;
        state.am = state.bv ^ state.am;
        state.am = ~state.am & state.k;
        state.bL = state.bk ^ state.bL;
        state.bL = state.I | state.bL;
        state.bL = state.c ^ state.bL;
        state.bL = state.bb | state.bL;
        state.bv = state.c | state.bk;
        state.bv = state.bF ^ state.bv;
        state.aN = state.bv & state.I;
        state.aN = state.bW ^ state.aN;
        state.aN = ~state.bb & state.aN;
        state.aN = state.W ^ state.aN;
        state.bv = ~state.I & state.bv;
        state.bv = state.aT ^ state.bv;
        state.bL = state.bv ^ state.bL;
        state.bv = ~state.c & state.bk;
        state.bv = state.bk ^ state.bv;
        state.bv = state.I & state.bv;
        state.bv = state.bo ^ state.bv;
        state.bt = state.bv ^ state.bt;
        state.bt = ~state.bt & state.k;
        state.bt = state.aN ^ state.bt;
        state.N = state.bt ^ state.N;
        // Pairings of F and the new N: bt and bv both equal N & ~F, aN = F ^ N, and bo and W both
        // equal F & N. With F=1100 and N=1010 these are 0010, 0110 and 1000.
        state.bt = ~state.F & state.N;
        state.aN = state.F ^ state.N;
        state.bv = ~state.F & state.N;
        state.bo = state.F & state.N;
        state.W = state.F & state.N;
        // ap = aT ^ (c | bk) is the final write. It and the F/N pairings above are the values
        // these fields hold when apply returns.
        state.ap = state.c | state.bk;
        state.ap = state.aT ^ state.ap;
    }
}
